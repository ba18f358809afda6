/*
 * Binds the views of R.layout.activity_square_message to typed final fields: a LinearLayout root
 * with layout, text and plain views and a ViewPager2. inflate creates the tree and passes its root
 * to bind. bind resolves each child by id in alphabetical order of id name, and it casts the root
 * only while building the binding. Any missing child ends bind with an exception, so a returned
 * instance has every field set, and the fields are never reassigned.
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
 * Views of activity_square_message: the like/comment tabs and their pager.
 */
public final class ActivitySquareMessageBinding implements ViewBinding {
  /**
   * No public field aliases the root in this binding; it is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llPraise;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final View vComment;

  @NonNull
  public final View vPraise;

  @NonNull
  public final ViewPager2 vg;

  /**
   * Only bind calls this, once every lookup has returned non-null.
   */
  private ActivitySquareMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llComment, @NonNull LinearLayout llPraise, @NonNull LinearLayout llTab,
      @NonNull TextView tvComment, @NonNull TextView tvPraise, @NonNull View vComment,
      @NonNull View vPraise, @NonNull ViewPager2 vg) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.llComment = llComment;
    this.llPraise = llPraise;
    this.llTab = llTab;
    this.tvComment = tvComment;
    this.tvPraise = tvPraise;
    this.vComment = vComment;
    this.vPraise = vPraise;
    this.vg = vg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySquareMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no layout params until the root is
    // added to a container.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivitySquareMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back; with true, the parent would be
    // returned and bind would search and cast it instead.
    View root = inflater.inflate(R.layout.activity_square_message, parent, false);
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
  public static ActivitySquareMessageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // No cast happens before the lookups here. A root that is not a LinearLayout is detected only
    // at the constructor call, after all ids were found, so a missing view is reported first.
    missingId: {
      id = R.id.ll_back;
      // A view found under this id but of another class throws ClassCastException on this
      // assignment, before the null check.
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_praise;
      LinearLayout llPraise = ViewBindings.findChildViewById(rootView, id);
      if (llPraise == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.v_comment;
      View vComment = ViewBindings.findChildViewById(rootView, id);
      if (vComment == null) {
        break missingId;
      }

      id = R.id.v_praise;
      View vPraise = ViewBindings.findChildViewById(rootView, id);
      if (vPraise == null) {
        break missingId;
      }

      id = R.id.vg;
      ViewPager2 vg = ViewBindings.findChildViewById(rootView, id);
      if (vg == null) {
        break missingId;
      }

      // The root cast happens here, so a wrong root class throws ClassCastException only when
      // every view was found.
      return new ActivitySquareMessageBinding((LinearLayout) rootView, llBack, llComment, llPraise,
          llTab, tvComment, tvPraise, vComment, vPraise, vg);
    }
    // id holds the first missing lookup; e.g. with v_comment and vg both absent, the message names
    // v_comment, in package:id/v_comment form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
