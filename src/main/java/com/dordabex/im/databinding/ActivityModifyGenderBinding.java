/*
 * Gives typed access to the root of activity_modify_gender and its eight required children. Both
 * inflate overloads hand the new root to bind. bind checks each id in a fixed order and either
 * returns a fully populated binding or throws, so no instance is built with a missing view. The
 * private constructor only stores what bind found.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of activity_modify_gender: one row and one check mark per choice.
 */
public final class ActivityModifyGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final ImageView ivUndefine;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llComfirm;

  @NonNull
  public final LinearLayout llFemale;

  @NonNull
  public final LinearLayout llMale;

  @NonNull
  public final LinearLayout llUndefine;

  /**
   * Private, so bind is the only path to an instance, and its null checks back the NonNull
   * annotations on every field.
   */
  private ActivityModifyGenderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFemale,
      @NonNull ImageView ivMale, @NonNull ImageView ivUndefine, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llComfirm, @NonNull LinearLayout llFemale, @NonNull LinearLayout llMale,
      @NonNull LinearLayout llUndefine) {
    this.rootView = rootView;
    this.ivFemale = ivFemale;
    this.ivMale = ivMale;
    this.ivUndefine = ivUndefine;
    this.llBack = llBack;
    this.llComfirm = llComfirm;
    this.llFemale = llFemale;
    this.llMale = llMale;
    this.llUndefine = llUndefine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no LayoutParams for the root, so the layout_ attributes
   * on its outermost XML element are not applied.
   */
  @NonNull
  public static ActivityModifyGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityModifyGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_gender, parent, false);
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
  public static ActivityModifyGenderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so after a break id names the first failure. For
    // example, with iv_female and iv_male found but iv_undefine absent, id is R.id.iv_undefine and
    // the two found views are dropped.
    missingId: {
      id = R.id.iv_female;
      ImageView ivFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.iv_male;
      ImageView ivMale = ViewBindings.findChildViewById(rootView, id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.iv_undefine;
      ImageView ivUndefine = ViewBindings.findChildViewById(rootView, id);
      if (ivUndefine == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_comfirm;
      // The found view is assigned to a LinearLayout, so a view with this id of another type
      // throws ClassCastException here rather than breaking out.
      LinearLayout llComfirm = ViewBindings.findChildViewById(rootView, id);
      if (llComfirm == null) {
        break missingId;
      }

      id = R.id.ll_female;
      LinearLayout llFemale = ViewBindings.findChildViewById(rootView, id);
      if (llFemale == null) {
        break missingId;
      }

      id = R.id.ll_male;
      LinearLayout llMale = ViewBindings.findChildViewById(rootView, id);
      if (llMale == null) {
        break missingId;
      }

      id = R.id.ll_undefine;
      LinearLayout llUndefine = ViewBindings.findChildViewById(rootView, id);
      if (llUndefine == null) {
        break missingId;
      }

      return new ActivityModifyGenderBinding((LinearLayout) rootView, ivFemale, ivMale, ivUndefine,
          llBack, llComfirm, llFemale, llMale, llUndefine);
    }
    // getResourceName gives the package:type/entry form, which names the exact id in the message;
    // this line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
