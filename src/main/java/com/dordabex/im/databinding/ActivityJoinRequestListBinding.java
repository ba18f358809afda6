/*
 * Gives typed access to the activity_join_request_list layout: a PlaceholderView, a
 * SmartRefreshLayout and a RecyclerView beneath a LinearLayout root. Both inflate overloads call
 * bind, which finds the ids placeholder, refreshLayout and rv in that order and throws at the
 * first one missing. The root is cast and the private constructor called only after all three
 * lookups succeed.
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
import com.im.framework.weight.PlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of activity_join_request_list; every field is non-null once bind returns.
 */
public final class ActivityJoinRequestListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as PlaceholderView, so a view with this id of any other class fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final PlaceholderView placeholder;

  /**
   * Looked up by the id refreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * Takes the views bind found, unchanged; the constructor trusts bind for non-null.
   */
  private ActivityJoinRequestListBinding(@NonNull LinearLayout rootView,
      @NonNull PlaceholderView placeholder, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.placeholder = placeholder;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinRequestListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinRequestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, not parent.
    View root = inflater.inflate(R.layout.activity_join_request_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityJoinRequestListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Checked first, so if all three views are absent the message names placeholder.
      id = R.id.placeholder;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // If placeholder exists but this view does not, id is left as R.id.refreshLayout and rv is
      // not searched.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only after placeholder and refreshLayout were both found.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The root cast is done last, after all three lookups.
      return new ActivityJoinRequestListBinding((LinearLayout) rootView, placeholder, refreshLayout,
          rv);
    }
    // The name comes from id, which holds the last id tried; a missing rv gives a message ending
    // in id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
