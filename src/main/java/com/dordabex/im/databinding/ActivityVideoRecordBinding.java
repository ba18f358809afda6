/*
 * Turns the activity_video_record layout into a typed holder of its views. inflate always inflates
 * without attaching, adds the root to the parent itself when asked, and hands the root to bind.
 * bind looks up nine descendant ids in a fixed order and stops at the first one that is absent,
 * reporting it by resource name. Only bind reaches the private constructor, so every instance has
 * all eleven final fields set.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of activity_video_record. contentView is the root itself; flContent holds the camera preview.
 */
public final class ActivityVideoRecordBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is the same object as contentView, so the two
   * never differ.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivCameraSwitching;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final ImageView ivTurnLights;

  @NonNull
  public final ImageView ivVideoTag;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final LinearLayout llComment;

  /**
   * Declared ImageView, so the view under tv_album must be an ImageView or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView tvAlbum;

  @NonNull
  public final TextView tvTime;

  /**
   * Receives views that bind has already found non-null; it only stores references and does no
   * lookups of its own.
   */
  private ActivityVideoRecordBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentView, @NonNull FrameLayout flContent,
      @NonNull ImageView ivCameraSwitching, @NonNull ImageView ivStart,
      @NonNull ImageView ivTurnLights, @NonNull ImageView ivVideoTag, @NonNull LinearLayout llClose,
      @NonNull LinearLayout llComment, @NonNull ImageView tvAlbum, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.flContent = flContent;
    this.ivCameraSwitching = ivCameraSwitching;
    this.ivStart = ivStart;
    this.ivTurnLights = ivTurnLights;
    this.ivVideoTag = ivVideoTag;
    this.llClose = llClose;
    this.llComment = llComment;
    this.tvAlbum = tvAlbum;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the ViewBinding return type to FrameLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes produce no LayoutParams, so whoever
    // adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root rather than the parent; the
    // parent is still passed so LayoutParams of its type are built.
    View root = inflater.inflate(R.layout.activity_video_record, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a child view is missing the exception is thrown
      // with the root already inside the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a FrameLayout.
   */
  @NonNull
  public static ActivityVideoRecordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The block ends in a return, so control reaches the lines after it only through a break, with
    // id holding the id that failed.
    missingId: {
      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      FrameLayout contentView = (FrameLayout) rootView;

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_camera_switching;
      ImageView ivCameraSwitching = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSwitching == null) {
        break missingId;
      }

      // Example: if iv_start is absent, id holds R.id.iv_start at the break, fl_content and
      // iv_camera_switching have already been found, and the later six ids are never looked up.
      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.iv_turn_lights;
      ImageView ivTurnLights = ViewBindings.findChildViewById(rootView, id);
      if (ivTurnLights == null) {
        break missingId;
      }

      id = R.id.iv_video_tag;
      ImageView ivVideoTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoTag == null) {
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

      // Last of the nine lookups; getting past it means every id resolved.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail here, because the same object was already cast to
      // FrameLayout for contentView.
      return new ActivityVideoRecordBinding((FrameLayout) rootView, contentView, flContent,
          ivCameraSwitching, ivStart, ivTurnLights, ivVideoTag, llClose, llComment, tvAlbum,
          tvTime);
    }
    // getResourceName yields the full package:type/entry form; an id these resources do not know
    // would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named, so a layout lacking several views shows them one per
    // run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
