/*
 * Binds the views of the dialog_mix_pic_or_video layout to typed final fields, so callers reach
 * each child without their own lookups. Either inflate overload builds the layout and passes its
 * root to bind. bind can also be called directly on a tree inflated elsewhere. It finds every
 * required child by id and hands them all to the private constructor, so the fields are set once
 * and stay tied to that one view tree. If any child is absent, binding stops with a
 * NullPointerException naming that id.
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
 * Holds the root plus 21 child views, and every one is non-null once an instance exists, because
 * bind constructs only after all lookups succeed.
 */
public final class DialogMixPicOrVideoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is the ViewBinding entry point for placing the
   * whole tree, for example as dialog content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llPicture;

  @NonNull
  public final LinearLayout llTab;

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
   * Private so that bind is the only way to create a binding, which is what makes the NonNull
   * annotations on the fields hold.
   */
  private DialogMixPicOrVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView ivBack, @NonNull ImageView ivStatus,
      @NonNull LinearLayout llAll, @NonNull LinearLayout llBack, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llPicture, @NonNull LinearLayout llTab, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout llVideo, @NonNull RecyclerView rvAll, @NonNull RecyclerView rvImg,
      @NonNull RecyclerView rvSelected, @NonNull RecyclerView rvVideo, @NonNull TextView tvAll,
      @NonNull TextView tvNext, @NonNull TextView tvPicture, @NonNull TextView tvVideo,
      @NonNull View vAll, @NonNull View vPicture, @NonNull View vVideo) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.ivStatus = ivStatus;
    this.llAll = llAll;
    this.llBack = llBack;
    this.llComment = llComment;
    this.llPicture = llPicture;
    this.llTab = llTab;
    this.llTitle = llTitle;
    this.llVideo = llVideo;
    this.rvAll = rvAll;
    this.rvImg = rvImg;
    this.rvSelected = rvSelected;
    this.rvVideo = rvVideo;
    this.tvAll = tvAll;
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
    // Returns the narrowed LinearLayout type, so callers that need LinearLayout methods on the
    // root don't cast.
    return rootView;
  }

  @NonNull
  public static DialogMixPicOrVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is built without LayoutParams from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMixPicOrVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned View is the layout's own root
    // rather than the parent. A non-null parent still lets the root's layout attributes become
    // LayoutParams.
    View root = inflater.inflate(R.layout.dialog_mix_pic_or_video, parent, false);
    // A true attachToParent requires a non-null parent. The root is then appended as the parent's
    // last child, after inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMixPicOrVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The checks run in field order, and the first null breaks out past the return, so only the
    // first missing id is reported. Views after it are never looked up.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_picture;
      LinearLayout llPicture = ViewBindings.findChildViewById(rootView, id);
      if (llPicture == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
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

      // bind also requires the root itself to be a LinearLayout: a tree whose children all match
      // but whose root is another type fails here with a ClassCastException.
      return new DialogMixPicOrVideoBinding((LinearLayout) rootView, clTitle, ivBack, ivStatus,
          llAll, llBack, llComment, llPicture, llTab, llTitle, llVideo, rvAll, rvImg, rvSelected,
          rvVideo, tvAll, tvNext, tvPicture, tvVideo, vAll, vPicture, vVideo);
    }
    // Reached only through a break, with id still holding the view that was not found. The name
    // has the form "com.dordabex.im:id/tv_next".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a resource exception, signals a layout that lacks a view this
    // binding declares as required.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
