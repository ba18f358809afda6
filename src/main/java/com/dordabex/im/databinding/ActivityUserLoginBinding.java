/*
 * Binds the views of R.layout.activity_user_login to typed final fields: two CommonEditText
 * inputs, a LoginPasswordEditTextWithoutLightLine, a LinearLayout and several TextViews. inflate
 * builds the tree and passes its root to bind. bind resolves each child by id in alphabetical
 * order of id name, then casts the root and hands everything to the private constructor. A missing
 * child ends bind with a NullPointerException naming that id, so any returned instance has every
 * field non-null.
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
import com.im.framework.weight.CommonEditText;
import com.im.framework.weight.LoginPasswordEditTextWithoutLightLine;

/**
 * Holds the views of R.layout.activity_user_login: the phone field, the password field or the SMS-code
 * row, and the login, send-code and forgot-password buttons.
 */
public final class ActivityUserLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonEditText etCode;

  @NonNull
  public final LoginPasswordEditTextWithoutLightLine etPassword;

  @NonNull
  public final CommonEditText etPhone;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvTabCode;

  @NonNull
  public final TextView tvTabPassword;

  /**
   * Only bind calls this, after every lookup has succeeded; the arguments follow field order.
   */
  private ActivityUserLoginBinding(@NonNull LinearLayout rootView, @NonNull CommonEditText etCode,
      @NonNull LoginPasswordEditTextWithoutLightLine etPassword, @NonNull CommonEditText etPhone,
      @NonNull LinearLayout llCode, @NonNull TextView tvForgetPassword, @NonNull TextView tvLogin,
      @NonNull TextView tvSendCode, @NonNull TextView tvTabCode, @NonNull TextView tvTabPassword) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.llCode = llCode;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
    this.tvSendCode = tvSendCode;
    this.tvTabCode = tvTabCode;
    this.tvTabPassword = tvTabPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies layout params during inflation; passing attachToParent true with
   * a null parent makes parent.addView throw NullPointerException.
   */
  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own LinearLayout root is returned; with true, the
    // parent would come back and bind would cast and search it.
    View root = inflater.inflate(R.layout.activity_user_login, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so the root is already in parent if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserLoginBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it names the view that was missing.
    int id;
    missingId: {
      id = R.id.et_code;
      // If et_code belongs to a view that is not a CommonEditText, this assignment throws
      // ClassCastException, because the generic result is cast before the null check.
      CommonEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      LoginPasswordEditTextWithoutLightLine etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      CommonEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tv_tab_code;
      TextView tvTabCode = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCode == null) {
        break missingId;
      }

      id = R.id.tv_tab_password;
      TextView tvTabPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPassword == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // only after every id was found.
      return new ActivityUserLoginBinding((LinearLayout) rootView, etCode, etPassword, etPhone,
          llCode, tvForgetPassword, tvLogin, tvSendCode, tvTabCode, tvTabPassword);
    }
    // Reached only via break. For example, if et_phone is missing but et_code and et_password
    // exist, id is R.id.et_phone here and the name has the form package:id/et_phone.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName above throws Resources.NotFoundException before this line if the id is
    // unknown to the resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
