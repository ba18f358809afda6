/*
 * Binds the views of R.layout.activity_square_image_browsing to typed final fields; its
 * FrameLayout root contains a ViewPager2 along with image, layout and text views. Either inflate
 * overload creates the tree and passes its root to bind. bind casts the root first, then resolves
 * each child by id in alphabetical order of id name, and builds the binding through the private
 * constructor. A missing child stops bind with an exception, so a returned instance always has
 * every field set.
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
import androidx.viewpager2.widget.ViewPager2;

import com.dordabex.im.R;

/**
 * Views of activity_square_image_browsing. contentView is the root itself.
 */
public final class ActivitySquareImageBrowsingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind stores the same cast reference here and in contentView.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivIsShowInput;

  @NonNull
  public final ImageView ivPraiseStatus;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llDown;

  @NonNull
  public final LinearLayout llFaction;

  @NonNull
  public final LinearLayout llPraiseInput;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPraiseCount;

  /**
   * Located by findChildViewById like the other fields, so a ViewPager2 nested at any depth below
   * the root satisfies bind, not only a direct child.
   */
  @NonNull
  public final ViewPager2 vp;

  /**
   * Private: bind is the only caller, and it calls this only after every lookup succeeded.
   */
  private ActivitySquareImageBrowsingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentView, @NonNull ImageView ivHead, @NonNull ImageView ivIsShowInput,
      @NonNull ImageView ivPraiseStatus, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llDown, @NonNull LinearLayout llFaction,
      @NonNull LinearLayout llPraiseInput, @NonNull TextView tvCommentCount,
      @NonNull TextView tvCount, @NonNull TextView tvInput, @NonNull TextView tvName,
      @NonNull TextView tvPraiseCount, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivHead = ivHead;
    this.ivIsShowInput = ivIsShowInput;
    this.ivPraiseStatus = ivPraiseStatus;
    this.llComment = llComment;
    this.llDown = llDown;
    this.llFaction = llFaction;
    this.llPraiseInput = llPraiseInput;
    this.tvCommentCount = tvCommentCount;
    this.tvCount = tvCount;
    this.tvInput = tvInput;
    this.tvName = tvName;
    this.tvPraiseCount = tvPraiseCount;
    this.vp = vp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySquareImageBrowsingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container until it is added to one.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivitySquareImageBrowsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own FrameLayout root; passing
    // true would return parent and make the cast in bind act on the wrong view.
    View root = inflater.inflate(R.layout.activity_square_image_browsing, parent, false);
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
  public static ActivitySquareImageBrowsingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Every break leaves this block with id set to the lookup that failed, so the code after it
    // always has an id to name.
    missingId: {
      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      FrameLayout contentView = (FrameLayout) rootView;

      id = R.id.iv_head;
      // An id that exists but belongs to a view of another class throws ClassCastException here,
      // because the generic result is cast on assignment before the null check.
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_is_show_input;
      ImageView ivIsShowInput = ViewBindings.findChildViewById(rootView, id);
      if (ivIsShowInput == null) {
        break missingId;
      }

      id = R.id.iv_praise_status;
      ImageView ivPraiseStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPraiseStatus == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_down;
      LinearLayout llDown = ViewBindings.findChildViewById(rootView, id);
      if (llDown == null) {
        break missingId;
      }

      id = R.id.ll_faction;
      LinearLayout llFaction = ViewBindings.findChildViewById(rootView, id);
      if (llFaction == null) {
        break missingId;
      }

      id = R.id.ll_praise_input;
      LinearLayout llPraiseInput = ViewBindings.findChildViewById(rootView, id);
      if (llPraiseInput == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_praise_count;
      TextView tvPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseCount == null) {
        break missingId;
      }

      id = R.id.vp;
      // Last lookup; a missing vp is reported only if all earlier ids were found.
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The first and second arguments are the one root object, once as the private root and once
      // as contentView.
      return new ActivitySquareImageBrowsingBinding((FrameLayout) rootView, contentView, ivHead,
          ivIsShowInput, ivPraiseStatus, llComment, llDown, llFaction, llPraiseInput,
          tvCommentCount, tvCount, tvInput, tvName, tvPraiseCount, vp);
    }
    // getResourceName turns the failed id into package:type/name form, e.g. package:id/tv_count
    // when tv_count is the first missing view; it throws Resources.NotFoundException if the id is
    // not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
