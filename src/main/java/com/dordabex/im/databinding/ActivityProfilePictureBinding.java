/*
 * Binds the activity_profile_picture layout: an ImageView and two LinearLayouts beneath a
 * LinearLayout root. Both inflate overloads create the tree and call bind, which finds iv_photo,
 * ll_back and ll_more in that order and stops at the first one absent. The root is cast and the
 * private constructor called only after all three are found.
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
 * Views of activity_profile_picture; every field is non-null once bind returns.
 */
public final class ActivityProfilePictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView; bind fails with ClassCastException if the view with this id is another type.
   */
  @NonNull
  public final ImageView ivPhoto;

  /**
   * A child LinearLayout, distinct from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llMore;

  /**
   * Holds bind's references unchanged; it assumes they are non-null and checks nothing.
   */
  private ActivityProfilePictureBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPhoto,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llMore) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.llBack = llBack;
    this.llMore = llMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; attachToRoot false keeps the returned view as the layout
    // root.
    View root = inflater.inflate(R.layout.activity_profile_picture, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityProfilePictureBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Checked first, so if all three views are absent the message names iv_photo.
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // Searched only among descendants of rootView and reached only after iv_photo was found.
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      // If iv_photo and ll_back exist but this one does not, id ends as R.id.ll_more.
      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so missing children are reported before a
      // root of the wrong type.
      return new ActivityProfilePictureBinding((LinearLayout) rootView, ivPhoto, llBack, llMore);
    }
    // getResourceName gives package:type/entry, e.g. a message ending in id/ll_back when only that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
