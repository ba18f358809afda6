/*
 * Inflates activity_my_groups_search and exposes eight views, plus the root under two field names.
 * inflate leads to bind, and bind leads to the private constructor. The constructor casts the root
 * first, then looks up each child id in a fixed order and stops at the first absent one. After
 * construction every field is final, and callers read views directly from the public fields.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Views of activity_my_groups_search. contentView is the root itself.
 */
public final class ActivityMyGroupsSearchBinding implements ViewBinding {
  /**
   * Holds the same object as contentView. getRoot returns this field, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llShowId;

  /**
   * placeholder and refreshLayout use library view classes, PlaceholderView and
   * SmartRefreshLayout. Their lookups cast to those classes, so a layout that uses another class
   * under the same id throws ClassCastException.
   */
  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvFriend;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvSerchId;

  /**
   * Private, so only bind constructs instances. rootView and contentView receive the same view,
   * cast twice in bind.
   */
  private ActivityMyGroupsSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull EditText etSearch, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llShowId, @NonNull PlaceholderView placeholder,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvFriend,
      @NonNull TextView tvCancle, @NonNull TextView tvSerchId) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.etSearch = etSearch;
    this.llDelete = llDelete;
    this.llShowId = llShowId;
    this.placeholder = placeholder;
    this.refreshLayout = refreshLayout;
    this.rvFriend = rvFriend;
    this.tvCancle = tvCancle;
    this.tvSerchId = tvSerchId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyGroupsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityMyGroupsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent is used only to build
    // LayoutParams, and the returned view is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_my_groups_search, parent, false);
    if (attachToParent) {
      // Runs before bind, so a bind failure leaves the inflated root attached to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityMyGroupsSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      LinearLayout contentView = (LinearLayout) rootView;

      // Because contentView is cast before this first lookup, a root that is not a LinearLayout
      // fails with ClassCastException before any child is searched.
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_show_id;
      LinearLayout llShowId = ViewBindings.findChildViewById(rootView, id);
      if (llShowId == null) {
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

      id = R.id.rv_friend;
      RecyclerView rvFriend = ViewBindings.findChildViewById(rootView, id);
      if (rvFriend == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_serch_id;
      TextView tvSerchId = ViewBindings.findChildViewById(rootView, id);
      if (tvSerchId == null) {
        break missingId;
      }

      return new ActivityMyGroupsSearchBinding((LinearLayout) rootView, contentView, etSearch,
          llDelete, llShowId, placeholder, refreshLayout, rvFriend, tvCancle, tvSerchId);
    }
    // The message names the last id assigned before the break. For example, if rv_friend and
    // tv_cancle are both absent, only rv_friend is reported, because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
