/*
 * Binds the camera screen layout, whose root FrameLayout doubles as the contentView field. inflate
 * loads the layout and passes its root to bind. bind casts the root first, then resolves five
 * children by id in order, stops at the first one absent and reports it by resource name. Only a
 * complete set reaches the private constructor, so every field of a returned binding is non-null.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of activity_take_photo. contentView is the root itself; flContent holds the camera preview.
 */
public final class ActivityTakePhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, so getRoot and this field are interchangeable.
   */
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final ImageView tvAlbum;

  private ActivityTakePhotoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivStart, @NonNull LinearLayout llClose,
      @NonNull LinearLayout llComment, @NonNull ImageView tvAlbum) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.flContent = flContent;
    this.ivStart = ivStart;
    this.llClose = llClose;
    this.llComment = llComment;
    this.tvAlbum = tvAlbum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself; a given parent only supplies its layout
    // params until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_take_photo, parent, false);
    // Attaching with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a FrameLayout.
   */
  @NonNull
  public static ActivityTakePhotoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      FrameLayout contentView = (FrameLayout) rootView;

      // The root was already cast above, so a root that is not a FrameLayout throws
      // ClassCastException before any child is checked, and a missing child goes unreported in
      // that case.
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.tv_album;
      ImageView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      // Every child was found; the repeated cast cannot fail here because the same cast already
      // succeeded at the top.
      return new ActivityTakePhotoBinding((FrameLayout) rootView, contentView, flContent, ivStart,
          llClose, llComment, tvAlbum);
    }
    // Turns the id of the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
