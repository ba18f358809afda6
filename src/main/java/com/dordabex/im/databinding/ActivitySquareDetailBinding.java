/*
 * Binds the views of R.layout.activity_square_detail to typed final fields. inflate builds the
 * view tree and hands its root to bind. bind casts the root, looks each required child up by id,
 * wraps the included header in a LayoutSquareHeadBinding, and passes everything to the private
 * constructor; bind can also be called on a tree inflated elsewhere. A missing id ends bind with
 * an exception rather than a partly filled binding, so code holding an instance can use any field
 * without null checks. Instances keep no other state, and their fields are final.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;
import com.im.framework.weight.PlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of activity_square_detail. contentView is the root itself; squareHead binds the included
 * layout_square_head.
 */
public final class ActivitySquareDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object as contentView, since bind passes one cast reference
   * for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivPraiseStatus;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llCommet;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llPraise;

  @NonNull
  public final LinearLayout llPraiseInput;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final RecyclerView rvPraise;

  @NonNull
  public final View space;

  /**
   * A nested binding rather than a View: the header's own views are reached through squareHead's
   * fields, and the header's root View is not stored here.
   */
  @NonNull
  public final LayoutSquareHeadBinding squareHead;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvPraiseCount;

  @NonNull
  public final View vComment;

  @NonNull
  public final View vInputUpLine;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vPraise;

  @NonNull
  public final View vTopSpace;

  private ActivitySquareDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull ImageView ivHead,
      @NonNull ImageView ivPraiseStatus, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llCommet, @NonNull LinearLayout llInput, @NonNull LinearLayout llMore,
      @NonNull LinearLayout llPraise, @NonNull LinearLayout llPraiseInput,
      @NonNull LinearLayout llTab, @NonNull PlaceholderView placeholder,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvComment,
      @NonNull RecyclerView rvPraise, @NonNull View space,
      @NonNull LayoutSquareHeadBinding squareHead, @NonNull TextView tvComment,
      @NonNull TextView tvCommentCount, @NonNull TextView tvName, @NonNull TextView tvPraise,
      @NonNull TextView tvPraiseCount, @NonNull View vComment, @NonNull View vInputUpLine,
      @NonNull View vLine, @NonNull View vPraise, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivHead = ivHead;
    this.ivPraiseStatus = ivPraiseStatus;
    this.llBack = llBack;
    this.llCommet = llCommet;
    this.llInput = llInput;
    this.llMore = llMore;
    this.llPraise = llPraise;
    this.llPraiseInput = llPraiseInput;
    this.llTab = llTab;
    this.placeholder = placeholder;
    this.refreshLayout = refreshLayout;
    this.rvComment = rvComment;
    this.rvPraise = rvPraise;
    this.space = space;
    this.squareHead = squareHead;
    this.tvComment = tvComment;
    this.tvCommentCount = tvCommentCount;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvPraiseCount = tvPraiseCount;
    this.vComment = vComment;
    this.vInputUpLine = vInputUpLine;
    this.vLine = vLine;
    this.vPraise = vPraise;
    this.vTopSpace = vTopSpace;
  }

  /**
   * Part of the ViewBinding contract; returns the inflated layout's own root, not a parent it may
   * have been attached to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater creates no layout params for the root, so the root's
   * layout_ attributes from XML go unused until it is added to a container.
   */
  @NonNull
  public static ActivitySquareDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivitySquareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. Inflating with true
    // would return the parent rather than the layout's root, and bind would then cast and search
    // the wrong view; addView below does the attaching instead.
    View root = inflater.inflate(R.layout.activity_square_detail, parent, false);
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
  public static ActivitySquareDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Labeled block: every path either returns the binding from inside it or leaves by break with
    // id already set, so id is definitely assigned when the error code after the block runs.
    missingId: {
      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      LinearLayout contentView = (LinearLayout) rootView;

      // Lookups run in alphabetical order of id name. The root cast above runs before any of them,
      // so a root of the wrong class throws ClassCastException even when views are also missing.
      id = R.id.iv_head;
      // findChildViewById searches inside the root's children and returns an unchecked generic
      // type; if a view with this id exists but is not an ImageView, the assignment throws
      // ClassCastException instead of reaching the null check.
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_praise_status;
      ImageView ivPraiseStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPraiseStatus == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_commet;
      LinearLayout llCommet = ViewBindings.findChildViewById(rootView, id);
      if (llCommet == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_praise;
      LinearLayout llPraise = ViewBindings.findChildViewById(rootView, id);
      if (llPraise == null) {
        break missingId;
      }

      id = R.id.ll_praise_input;
      LinearLayout llPraiseInput = ViewBindings.findChildViewById(rootView, id);
      if (llPraiseInput == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.placeholder;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_comment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.rv_praise;
      RecyclerView rvPraise = ViewBindings.findChildViewById(rootView, id);
      if (rvPraise == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.square_head;
      // Fetched as a plain View and checked before LayoutSquareHeadBinding.bind runs, so a missing
      // include is reported here under the square_head id.
      View squareHead = ViewBindings.findChildViewById(rootView, id);
      if (squareHead == null) {
        break missingId;
      }
      // Only the nested binding reaches the constructor. Any exception from
      // LayoutSquareHeadBinding.bind propagates out of this method unchanged, before the views
      // after square_head are looked up.
      LayoutSquareHeadBinding binding_squareHead = LayoutSquareHeadBinding.bind(squareHead);

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tv_praise_count;
      TextView tvPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseCount == null) {
        break missingId;
      }

      id = R.id.v_comment;
      View vComment = ViewBindings.findChildViewById(rootView, id);
      if (vComment == null) {
        break missingId;
      }

      id = R.id.v_input_up_line;
      View vInputUpLine = ViewBindings.findChildViewById(rootView, id);
      if (vInputUpLine == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_praise;
      View vPraise = ViewBindings.findChildViewById(rootView, id);
      if (vPraise == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (vTopSpace == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast repeats the one that produced
      // contentView, so rootView and contentView end up as the same object.
      return new ActivitySquareDetailBinding((LinearLayout) rootView, contentView, ivHead,
          ivPraiseStatus, llBack, llCommet, llInput, llMore, llPraise, llPraiseInput, llTab,
          placeholder, refreshLayout, rvComment, rvPraise, space, binding_squareHead, tvComment,
          tvCommentCount, tvName, tvPraise, tvPraiseCount, vComment, vInputUpLine, vLine, vPraise,
          vTopSpace);
    }
    // Reached only through a break, with id holding the first failed lookup. For example, if
    // ll_more and tv_name are both missing, the sequence stops at ll_more and the name has the
    // form package:id/ll_more. getResourceName throws Resources.NotFoundException instead if the
    // id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, e.g. Missing required view with ID:
    // package:id/ll_more.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
