/*
 * Binds a fragment layout holding a PlaceholderView, a SmartRefreshLayout and a RecyclerView under
 * a FrameLayout root. inflate passes the inflated root to bind, which finds the three children by
 * id in that order and builds the binding only if all are present. The first absent id is reported
 * by name in a NullPointerException.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;
import com.im.framework.weight.PlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of fragment_square_index, one page of the post feed.
 */
public final class FragmentSquareIndexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view under this id must be a PlaceholderView from com.im.framework.weight, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  private FragmentSquareIndexBinding(@NonNull FrameLayout rootView,
      @NonNull PlaceholderView placeholder, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.placeholder = placeholder;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquareIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent and no attach step.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it hands back the FrameLayout root; attaching, when asked, is
    // done by addView below.
    View root = inflater.inflate(R.layout.fragment_square_index, parent, false);
    // With attachToParent true, parent must not be null or addView throws.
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
  public static FragmentSquareIndexBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.placeholder;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // refresh_layout and rv are also used by ActivtiyNewFriendBinding; findChildViewById
      // searches only under the given root, so the two layouts do not collide.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new FragmentSquareIndexBinding((FrameLayout) rootView, placeholder, refreshLayout, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
