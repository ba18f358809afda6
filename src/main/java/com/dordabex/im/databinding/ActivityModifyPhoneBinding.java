/*
 * Binds the root of activity_modify_phone to seven required children: two input fields, back and
 * confirm rows, and three text labels. inflate creates the views and passes the root to bind. bind
 * checks that each child exists with the expected type, and only then does the private constructor
 * store them. A binding is either complete or not returned at all.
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
 * Views of activity_modify_phone; every field is non-null once bind returns.
 */
public final class ActivityModifyPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llComfirm;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvNowPhone;

  @NonNull
  public final TextView tvSendCode;

  /**
   * Arguments arrive already checked by bind, in the same order as its lookups.
   */
  private ActivityModifyPhoneBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull LinearLayout llBack, @NonNull LinearLayout llComfirm,
      @NonNull TextView tvCount, @NonNull TextView tvNowPhone, @NonNull TextView tvSendCode) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.llBack = llBack;
    this.llComfirm = llComfirm;
    this.tvCount = tvCount;
    this.tvNowPhone = tvNowPhone;
    this.tvSendCode = tvSendCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a root with no parent, so layout_ attributes on its outermost element are not turned
   * into LayoutParams.
   */
  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_phone, parent, false);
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
  public static ActivityModifyPhoneBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // A later view is looked up only after every earlier one was found. With et_code absent, id
    // stays R.id.et_code and none of the other six ids are queried.
    missingId: {
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_comfirm;
      LinearLayout llComfirm = ViewBindings.findChildViewById(rootView, id);
      if (llComfirm == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, so these TextViews can sit inside
      // nested groups. If an id repeats, the first match in that search is returned.
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_now_phone;
      TextView tvNowPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPhone == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views, so the constructor never sees
      // a null.
      return new ActivityModifyPhoneBinding((LinearLayout) rootView, etCode, etPhone, llBack,
          llComfirm, tvCount, tvNowPhone, tvSendCode);
    }
    // Runs only after a break, with id holding the failed lookup; for example, id is
    // R.id.tv_send_code if only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
