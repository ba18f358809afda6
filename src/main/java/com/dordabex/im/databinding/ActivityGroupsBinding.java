/*
 * Binds the activity_groups layout: a LinearLayout looked up as ll_search, a SmartRefreshLayout
 * and a RecyclerView, all below a LinearLayout root. inflate creates the tree and passes it to
 * bind, which checks ll_search, refresh_layout and rv in that order and stops at the first absent
 * one. Only when all three are found is the root cast and the private constructor called.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of activity_groups; every field is non-null once bind returns.
 */
public final class ActivityGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout distinct from the root; getRoot returns the outer one.
   */
  @NonNull
  public final LinearLayout llSearch;

  /**
   * Typed as the SmartRefreshLayout library class, so a plain layout with this id fails in bind
   * with ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * Stores the three children and the root unchanged; non-null is ensured by bind.
   */
  private ActivityGroupsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSearch,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.llSearch = llSearch;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_groups, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityGroupsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // If ll_search and rv both exist but refresh_layout does not, id ends as R.id.refresh_layout
      // and rv is never searched.
      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only after the first two lookups succeeded.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast runs last, so missing children are reported before a root of the wrong type.
      return new ActivityGroupsBinding((LinearLayout) rootView, llSearch, refreshLayout, rv);
    }
    // getResourceName gives package:type/entry; a missing rv yields a message ending in id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
