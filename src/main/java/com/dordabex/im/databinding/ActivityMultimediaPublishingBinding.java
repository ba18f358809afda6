/*
 * Binds the activity_multimedia_publishing layout, whose FrameLayout root is exposed both by
 * getRoot and as contentView, together with an ImageView and two LinearLayouts below it. inflate
 * creates the tree and passes it to bind. bind casts the root first, then finds iv_img, ll_close
 * and ll_comment in that order and builds the binding only when all three are present.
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
 * Views of activity_multimedia_publishing. contentView is the root itself.
 */
public final class ActivityMultimediaPublishingBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, so anything done through contentView acts on the root.
   */
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final LinearLayout llComment;

  /**
   * Receives the root twice, as rootView and as contentView, plus the three children bind found.
   */
  private ActivityMultimediaPublishingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentView, @NonNull ImageView ivImg, @NonNull LinearLayout llClose,
      @NonNull LinearLayout llComment) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivImg = ivImg;
    this.llClose = llClose;
    this.llComment = llComment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultimediaPublishingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived LayoutParams and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultimediaPublishingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root, which bind needs to be a FrameLayout.
    View root = inflater.inflate(R.layout.activity_multimedia_publishing, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a FrameLayout.
   */
  @NonNull
  public static ActivityMultimediaPublishingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The root cast at the top of this block runs before any lookup, so a non-FrameLayout root
    // throws ClassCastException even when children are also missing.
    missingId: {
      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      FrameLayout contentView = (FrameLayout) rootView;

      // iv_img is checked first; if all three children are absent the message names it.
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // Reached only after iv_img was found.
      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      // If iv_img and ll_close exist but this one does not, id ends as R.id.ll_comment.
      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      // This second cast cannot fail, because the cast to contentView above already succeeded on
      // the same object.
      return new ActivityMultimediaPublishingBinding((FrameLayout) rootView, contentView, ivImg,
          llClose, llComment);
    }
    // id holds the last id tried, e.g. a message ending in id/ll_close when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
