/*
 * Inflates activity_my_posts and binds sixteen of its views plus the LinearLayout root. inflate
 * hands the inflated root to bind. bind looks up every id in a fixed order, casts the root only
 * when building the instance, and throws at the first absent id. Four tab groups share one naming
 * pattern, and one ViewPager2 sits beside them. All references are final after the private
 * constructor runs.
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
 * Views of activity_my_posts, shared by my posts and my comments: four status tabs and their pager.
 */
public final class ActivityMyPostsBinding implements ViewBinding {
  /**
   * Private, and read only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the four tab names All, Pass, Reject and Wait appears as an ll/tv/v triple, for
   * example llPass, tvPass and vPass. Code that updates one tab's state usually needs all three
   * fields of that name. llBack, llTab and tvTitle belong to no triple.
   */
  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llPass;

  @NonNull
  public final LinearLayout llReject;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final LinearLayout llWait;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvPass;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWait;

  @NonNull
  public final View vAll;

  @NonNull
  public final View vPass;

  @NonNull
  public final View vReject;

  @NonNull
  public final View vWait;

  /**
   * Typed as androidx ViewPager2, so bind's lookup throws ClassCastException if R.id.vg names
   * another view class.
   */
  @NonNull
  public final ViewPager2 vg;

  /**
   * Private, so every instance comes from bind with all sixteen views found.
   */
  private ActivityMyPostsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAll,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llPass, @NonNull LinearLayout llReject,
      @NonNull LinearLayout llTab, @NonNull LinearLayout llWait, @NonNull TextView tvAll,
      @NonNull TextView tvPass, @NonNull TextView tvReject, @NonNull TextView tvTitle,
      @NonNull TextView tvWait, @NonNull View vAll, @NonNull View vPass, @NonNull View vReject,
      @NonNull View vWait, @NonNull ViewPager2 vg) {
    this.rootView = rootView;
    this.llAll = llAll;
    this.llBack = llBack;
    this.llPass = llPass;
    this.llReject = llReject;
    this.llTab = llTab;
    this.llWait = llWait;
    this.tvAll = tvAll;
    this.tvPass = tvPass;
    this.tvReject = tvReject;
    this.tvTitle = tvTitle;
    this.tvWait = tvWait;
    this.vAll = vAll;
    this.vPass = vPass;
    this.vReject = vReject;
    this.vWait = vWait;
    this.vg = vg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityMyPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root even when a parent is given. The
    // parent only contributes LayoutParams.
    View root = inflater.inflate(R.layout.activity_my_posts, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind throws, the root is already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityMyPostsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ll_all;
      // findChildViewById returns the first match found in rootView's child subtrees, taken in
      // child order. A matching id on a view of another class throws ClassCastException here
      // instead of reaching the null check.
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_pass;
      LinearLayout llPass = ViewBindings.findChildViewById(rootView, id);
      if (llPass == null) {
        break missingId;
      }

      id = R.id.ll_reject;
      LinearLayout llReject = ViewBindings.findChildViewById(rootView, id);
      if (llReject == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.ll_wait;
      LinearLayout llWait = ViewBindings.findChildViewById(rootView, id);
      if (llWait == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_pass;
      TextView tvPass = ViewBindings.findChildViewById(rootView, id);
      if (tvPass == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wait;
      TextView tvWait = ViewBindings.findChildViewById(rootView, id);
      if (tvWait == null) {
        break missingId;
      }

      id = R.id.v_all;
      View vAll = ViewBindings.findChildViewById(rootView, id);
      if (vAll == null) {
        break missingId;
      }

      id = R.id.v_pass;
      View vPass = ViewBindings.findChildViewById(rootView, id);
      if (vPass == null) {
        break missingId;
      }

      id = R.id.v_reject;
      View vReject = ViewBindings.findChildViewById(rootView, id);
      if (vReject == null) {
        break missingId;
      }

      id = R.id.v_wait;
      View vWait = ViewBindings.findChildViewById(rootView, id);
      if (vWait == null) {
        break missingId;
      }

      id = R.id.vg;
      ViewPager2 vg = ViewBindings.findChildViewById(rootView, id);
      if (vg == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups succeed, so an absent view is reported
      // before a wrong root type.
      return new ActivityMyPostsBinding((LinearLayout) rootView, llAll, llBack, llPass, llReject,
          llTab, llWait, tvAll, tvPass, tvReject, tvTitle, tvWait, vAll, vPass, vReject, vWait, vg);
    }
    // id holds the constant from the last lookup attempted. For example, if only vg is absent, the
    // first fifteen lookups succeed and the message ends with vg's resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
