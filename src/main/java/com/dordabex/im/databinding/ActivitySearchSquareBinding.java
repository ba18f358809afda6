/*
 * Gives typed access to the activity_search_square layout: a search EditText, three LinearLayouts,
 * a PlaceholderView, a SmartRefreshLayout, two RecyclerViews and a TextView, plus the LinearLayout
 * root, also exposed as contentView. inflate creates the layout and passes its root to bind. bind
 * casts the root, then resolves the nine children by id in a fixed order. The instance exists only
 * if all nine were found, and its fields never change afterwards.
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
 * Views of activity_search_square. contentView is the root itself.
 */
public final class ActivitySearchSquareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView rather than a separate child view.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llDeleteHistory;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvSquare;

  @NonNull
  public final TextView tvCancle;

  /**
   * Private, so every instance comes from bind with all eleven references already checked.
   */
  private ActivitySearchSquareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull EditText etSearch, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llDeleteHistory, @NonNull LinearLayout llHistory,
      @NonNull PlaceholderView placeholder, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvSquare, @NonNull TextView tvCancle) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.etSearch = etSearch;
    this.llDelete = llDelete;
    this.llDeleteHistory = llDeleteHistory;
    this.llHistory = llHistory;
    this.placeholder = placeholder;
    this.refreshLayout = refreshLayout;
    this.rvHistory = rvHistory;
    this.rvSquare = rvSquare;
    this.tvCancle = tvCancle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivitySearchSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added with addView instead of inflating with attachToRoot true, since that form
    // would return the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.activity_search_square, parent, false);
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
  public static ActivitySearchSquareBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The cast precedes every lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any missing view can be reported.
    missingId: {
      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      LinearLayout contentView = (LinearLayout) rootView;

      id = R.id.et_search;
      // findChildViewById looks below rootView at any depth and yields null when no view carries
      // the id.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_delete_history;
      LinearLayout llDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteHistory == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.placeholder;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // Example: if only refresh_layout is absent, the five lookups before it succeed, this one
      // returns null, and the break leaves id at refresh_layout for the message.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_history;
      // The two RecyclerViews are told apart only by id, so rv_history and rv_square must stay
      // distinct in the layout for each field to get its own view.
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_square;
      RecyclerView rvSquare = ViewBindings.findChildViewById(rootView, id);
      if (rvSquare == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      // contentView and the cast rootView are one object passed twice.
      return new ActivitySearchSquareBinding((LinearLayout) rootView, contentView, etSearch,
          llDelete, llDeleteHistory, llHistory, placeholder, refreshLayout, rvHistory, rvSquare,
          tvCancle);
    }
    // Only reached via a break; id is then the id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
