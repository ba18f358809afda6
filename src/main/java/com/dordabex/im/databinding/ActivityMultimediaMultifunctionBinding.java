/*
 * Wraps the root of activity_multimedia_multifunction with typed references to a ViewPager2 and a
 * tab bar of three entries, each made of a row, a label and a plain View. inflate produces the
 * views and passes the root to bind. bind checks eleven child ids in a fixed order and returns
 * only when all are present, so callers can use every field without null checks. contentView and
 * getRoot give the same object.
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
import androidx.viewpager2.widget.ViewPager2;

import com.dordabex.im.R;

/**
 * Views of activity_multimedia_multifunction: the pager and its album/photo/video tabs.
 */
public final class ActivityMultimediaMultifunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same reference as rootView. It is not looked up, so it can never be missing.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout llAblum;

  @NonNull
  public final LinearLayout llPhoto;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final TextView tvAblum;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvVideo;

  /**
   * Typed as plain View, so any widget with this id is accepted and only its absence can fail the
   * lookup; the same holds for vPhoto and vVideo.
   */
  @NonNull
  public final View vAblum;

  @NonNull
  public final View vPhoto;

  @NonNull
  public final View vVideo;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Private; bind is the only caller and passes the arguments in its own lookup order.
   */
  private ActivityMultimediaMultifunctionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull LinearLayout llAblum,
      @NonNull LinearLayout llPhoto, @NonNull LinearLayout llTab, @NonNull LinearLayout llVideo,
      @NonNull TextView tvAblum, @NonNull TextView tvPhoto, @NonNull TextView tvVideo,
      @NonNull View vAblum, @NonNull View vPhoto, @NonNull View vVideo, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.llAblum = llAblum;
    this.llPhoto = llPhoto;
    this.llTab = llTab;
    this.llVideo = llVideo;
    this.tvAblum = tvAblum;
    this.tvPhoto = tvPhoto;
    this.tvVideo = tvVideo;
    this.vAblum = vAblum;
    this.vPhoto = vPhoto;
    this.vVideo = vVideo;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultimediaMultifunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so no LayoutParams are generated for the root and its layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityMultimediaMultifunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multimedia_multifunction, parent, false);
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
  public static ActivityMultimediaMultifunctionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      LinearLayout contentView = (LinearLayout) rootView;

      // The four rows are checked first, then the labels, then the three plain Views, then vp.
      // With ll_tab and vp both missing, id is R.id.ll_tab at the break and vp is never queried.
      id = R.id.ll_ablum;
      LinearLayout llAblum = ViewBindings.findChildViewById(rootView, id);
      if (llAblum == null) {
        break missingId;
      }

      id = R.id.ll_photo;
      LinearLayout llPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llPhoto == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.tv_ablum;
      TextView tvAblum = ViewBindings.findChildViewById(rootView, id);
      if (tvAblum == null) {
        break missingId;
      }

      id = R.id.tv_photo;
      TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.v_ablum;
      View vAblum = ViewBindings.findChildViewById(rootView, id);
      if (vAblum == null) {
        break missingId;
      }

      id = R.id.v_photo;
      View vPhoto = ViewBindings.findChildViewById(rootView, id);
      if (vPhoto == null) {
        break missingId;
      }

      id = R.id.v_video;
      View vVideo = ViewBindings.findChildViewById(rootView, id);
      if (vVideo == null) {
        break missingId;
      }

      // The pager comes last, so it is queried only once the ten other views have been found. A
      // view with this id that is not a ViewPager2 throws ClassCastException.
      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // contentView and the cast rootView are the same view, so it fills the first two constructor
      // arguments.
      return new ActivityMultimediaMultifunctionBinding((LinearLayout) rootView, contentView,
          llAblum, llPhoto, llTab, llVideo, tvAblum, tvPhoto, tvVideo, vAblum, vPhoto, vVideo, vp);
    }
    // A break leaves id at the failed lookup; getResourceName turns it into package:type/entry
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
