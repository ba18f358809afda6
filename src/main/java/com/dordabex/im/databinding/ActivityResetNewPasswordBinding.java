/*
 * Gives typed access to the nine child views of the activity_reset_new_password layout: two
 * EditTexts, two ImageViews, three LinearLayouts and two TextViews, plus the LinearLayout root,
 * which is also exposed as contentView. inflate builds the layout and hands its root to bind. bind
 * casts the root first, then finds each child by id in a fixed order and constructs the instance
 * only when all nine exist.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of activity_reset_new_password. contentView is the root itself.
 */
public final class ActivityResetNewPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final EditText etConfirmPw;

  @NonNull
  public final EditText etNewPw;

  @NonNull
  public final ImageView ivPwConfirm;

  @NonNull
  public final ImageView ivPwNew;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llPwConfirm;

  @NonNull
  public final LinearLayout llPwNew;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has checked every argument for null.
   */
  private ActivityResetNewPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull EditText etConfirmPw, @NonNull EditText etNewPw,
      @NonNull ImageView ivPwConfirm, @NonNull ImageView ivPwNew, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llPwConfirm, @NonNull LinearLayout llPwNew, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.etConfirmPw = etConfirmPw;
    this.etNewPw = etNewPw;
    this.ivPwConfirm = ivPwConfirm;
    this.ivPwNew = ivPwNew;
    this.llBack = llBack;
    this.llPwConfirm = llPwConfirm;
    this.llPwNew = llPwNew;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityResetNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false plus a separate addView keeps root as the inflated layout; with true the inflater
    // would return the parent.
    View root = inflater.inflate(R.layout.activity_reset_new_password, parent, false);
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
  public static ActivityResetNewPasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Unlike bindings without contentView, the cast here runs before any lookup, so a root that is
    // not a LinearLayout throws ClassCastException even when views are also missing.
    missingId: {
      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      LinearLayout contentView = (LinearLayout) rootView;

      id = R.id.et_confirm_pw;
      // Lookups search every depth below rootView and return null when the id is absent.
      EditText etConfirmPw = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPw == null) {
        break missingId;
      }

      id = R.id.et_new_pw;
      // Example: if et_new_pw is absent, et_confirm_pw is found first, then this lookup returns
      // null and the break leaves id at et_new_pw for the message.
      EditText etNewPw = ViewBindings.findChildViewById(rootView, id);
      if (etNewPw == null) {
        break missingId;
      }

      id = R.id.iv_pw_confirm;
      ImageView ivPwConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivPwConfirm == null) {
        break missingId;
      }

      id = R.id.iv_pw_new;
      ImageView ivPwNew = ViewBindings.findChildViewById(rootView, id);
      if (ivPwNew == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_pw_confirm;
      LinearLayout llPwConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llPwConfirm == null) {
        break missingId;
      }

      id = R.id.ll_pw_new;
      LinearLayout llPwNew = ViewBindings.findChildViewById(rootView, id);
      if (llPwNew == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and contentView are the same reference; the first is cast again only to match the
      // constructor's parameter type.
      return new ActivityResetNewPasswordBinding((LinearLayout) rootView, contentView, etConfirmPw,
          etNewPw, ivPwConfirm, ivPwNew, llBack, llPwConfirm, llPwNew, tvConfirm, tvTitle);
    }
    // Reached only through a break; getResourceName turns the id into the resource name shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
