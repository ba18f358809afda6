/*
 * Binds the activity_setting layout to non-null fields for a divider view and four text views. Its
 * LinearLayout root is also exposed as the main field. inflate creates the layout and calls bind,
 * which finds each child by id, throws naming the first absent one, and otherwise builds the
 * binding.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up as a plain View, so any view type under centerLine satisfies it.
   */
  @NonNull
  public final View centerLine;

  /**
   * The same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvChangePwd;

  @NonNull
  public final TextView tvDeleteAccount;

  @NonNull
  public final TextView tvLoginout;

  @NonNull
  public final TextView tvNotice;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull View centerLine,
      @NonNull LinearLayout main, @NonNull TextView tvChangePwd,
      @NonNull TextView tvDeleteAccount, @NonNull TextView tvLoginout, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.main = main;
    this.tvChangePwd = tvChangePwd;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvLoginout = tvLoginout;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens by hand below, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.centerLine;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      // main needs no lookup or null check because it is the root itself, so this step never
      // breaks out of the block, and id still holds centerLine's id here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tvChangePwd;
      TextView tvChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePwd == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccount;
      TextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tv_loginout;
      TextView tvLoginout = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginout == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts throw ClassCastException if the root is
      // not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, centerLine, main, tvChangePwd,
          tvDeleteAccount, tvLoginout, tvNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
