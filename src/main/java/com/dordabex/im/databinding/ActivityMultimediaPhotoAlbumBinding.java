/*
 * Inflates activity_multimedia_photo_album and holds typed references to nineteen of its views
 * plus the root. Both inflate overloads lead to bind. bind looks up each view by id in a fixed
 * order and passes the results to the private constructor. Callers reach views through the public
 * final fields and the root through getRoot. Nothing changes after construction, and instances
 * share no state. If any looked-up id is absent, bind throws instead of returning a partly filled
 * binding.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of activity_multimedia_photo_album; every field is non-null once bind returns.
 */
public final class ActivityMultimediaPhotoAlbumBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to LinearLayout
   * so callers get the concrete root type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once, in the constructor, from the matching lookup in bind.
   * Names follow the layout ids in camel case, so R.id.rv_selected becomes rvSelected and
   * R.id.tv_limit_tips becomes tvLimitTips.
   */
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llPicture;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final RecyclerView rvAll;

  @NonNull
  public final RecyclerView rvImg;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvLimitTips;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPicture;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final View vAll;

  @NonNull
  public final View vPicture;

  @NonNull
  public final View vVideo;

  /**
   * Private, so bind is the only way to create an instance, and every instance has passed all of
   * bind's null checks.
   */
  private ActivityMultimediaPhotoAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView ivStatus, @NonNull LinearLayout llAll,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llPicture, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout llVideo, @NonNull RecyclerView rvAll, @NonNull RecyclerView rvImg,
      @NonNull RecyclerView rvSelected, @NonNull RecyclerView rvVideo, @NonNull TextView tvAll,
      @NonNull TextView tvLimitTips, @NonNull TextView tvNext, @NonNull TextView tvPicture,
      @NonNull TextView tvVideo, @NonNull View vAll, @NonNull View vPicture, @NonNull View vVideo) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivStatus = ivStatus;
    this.llAll = llAll;
    this.llBack = llBack;
    this.llPicture = llPicture;
    this.llTitle = llTitle;
    this.llVideo = llVideo;
    this.rvAll = rvAll;
    this.rvImg = rvImg;
    this.rvSelected = rvSelected;
    this.rvVideo = rvVideo;
    this.tvAll = tvAll;
    this.tvLimitTips = tvLimitTips;
    this.tvNext = tvNext;
    this.tvPicture = tvPicture;
    this.tvVideo = tvVideo;
    this.vAll = vAll;
    this.vPicture = vPicture;
    this.vVideo = vVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultimediaPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no LayoutParams from the root's layout_ attributes, so
    // whoever later adds the root must supply them.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityMultimediaPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build LayoutParams for that
    // parent type. The return value is still the layout root; with true it would be the parent,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_multimedia_photo_album, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if bind throws, the root stays in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityMultimediaPhotoAlbumBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cl_title;
      // findChildViewById searches each child subtree of rootView in child order and returns the
      // first match, so with duplicate ids the earliest child's view wins. A view that has this id
      // but a different class throws ClassCastException on this assignment instead of reaching the
      // null check.
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_picture;
      LinearLayout llPicture = ViewBindings.findChildViewById(rootView, id);
      if (llPicture == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.rv_all;
      RecyclerView rvAll = ViewBindings.findChildViewById(rootView, id);
      if (rvAll == null) {
        break missingId;
      }

      id = R.id.rv_img;
      RecyclerView rvImg = ViewBindings.findChildViewById(rootView, id);
      if (rvImg == null) {
        break missingId;
      }

      id = R.id.rv_selected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      id = R.id.rv_video;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_limit_tips;
      TextView tvLimitTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitTips == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_picture;
      TextView tvPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvPicture == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.v_all;
      View vAll = ViewBindings.findChildViewById(rootView, id);
      if (vAll == null) {
        break missingId;
      }

      id = R.id.v_picture;
      View vPicture = ViewBindings.findChildViewById(rootView, id);
      if (vPicture == null) {
        break missingId;
      }

      id = R.id.v_video;
      View vVideo = ViewBindings.findChildViewById(rootView, id);
      if (vVideo == null) {
        break missingId;
      }

      // rootView is cast only here, after all nineteen lookups. A missing view is therefore
      // reported before a wrong root type.
      return new ActivityMultimediaPhotoAlbumBinding((LinearLayout) rootView, clTitle, ivStatus,
          llAll, llBack, llPicture, llTitle, llVideo, rvAll, rvImg, rvSelected, rvVideo, tvAll,
          tvLimitTips, tvNext, tvPicture, tvVideo, vAll, vPicture, vVideo);
    }
    // id still holds the constant assigned just before the failed check, and getResourceName turns
    // it into the package:type/entry form. Example: if both tv_next and v_all are absent, only
    // tv_next is named, because it is checked earlier and the block is left at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
