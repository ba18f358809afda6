/*
 * Gives typed access to the views of activity_change_pwd: two EditTexts and three TextViews, found
 * by id inside the inflated root. inflate produces the tree and calls bind, which checks
 * btnConfirm, cetAuthCode, etNewPwd, getAuthCode and tvPhoneInfo in that order. Only a complete
 * set reaches the private constructor.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of activity_change_pwd; every field is non-null once bind returns.
 */
public final class ActivityChangePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Declared as EditText, so the view with id cetAuthCode must be an EditText or a subclass;
   * otherwise bind throws ClassCastException.
   */
  @NonNull
  public final EditText cetAuthCode;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final TextView getAuthCode;

  @NonNull
  public final TextView tvPhoneInfo;

  private ActivityChangePwdBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm,
      @NonNull EditText cetAuthCode, @NonNull EditText etNewPwd, @NonNull TextView getAuthCode,
      @NonNull TextView tvPhoneInfo) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cetAuthCode = cetAuthCode;
    this.etNewPwd = etNewPwd;
    this.getAuthCode = getAuthCode;
    this.tvPhoneInfo = tvPhoneInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Declared to return LinearLayout, narrowing the View return type of ViewBinding.getRoot, so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_pwd, parent, false);
    // With attachToParent true and a non-null parent, parent gains the root as its last child
    // before bind runs, so the views are already attached when the binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityChangePwdBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // If btnConfirm was found but cetAuthCode is absent, control leaves here and the message
      // names cetAuthCode.
      id = R.id.cetAuthCode;
      EditText cetAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (cetAuthCode == null) {
        break missingId;
      }

      id = R.id.etNewPwd;
      EditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.getAuthCode;
      TextView getAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (getAuthCode == null) {
        break missingId;
      }

      id = R.id.tvPhoneInfo;
      TextView tvPhoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneInfo == null) {
        break missingId;
      }

      return new ActivityChangePwdBinding((LinearLayout) rootView, btnConfirm, cetAuthCode,
          etNewPwd, getAuthCode, tvPhoneInfo);
    }
    // The thrown NullPointerException carries the resource name, for example one ending in
    // id/etNewPwd when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
