/*
 * Gives typed access to the activity_show_history layout: an EditText, two ImageViews, a
 * RecyclerView, a PlaceholderView, a TextView and the LinearLayout root. inflate builds the layout
 * and hands its root to bind. bind finds the six children by id in a fixed order and constructs
 * the instance only when every one is present; otherwise it throws naming the first missing id.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * Views of activity_show_history; every field is non-null once bind returns.
 */
public final class ActivityShowHistoryBinding implements ViewBinding {
  /**
   * Handed out by getRoot; typed as LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView mSearchResultView;

  @NonNull
  public final PlaceholderView placeholderview;

  @NonNull
  public final TextView tvCancel;

  private ActivityShowHistoryBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhone,
      @NonNull ImageView ivDelete, @NonNull ImageView ivSearch,
      @NonNull RecyclerView mSearchResultView, @NonNull PlaceholderView placeholderview,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.ivDelete = ivDelete;
    this.ivSearch = ivSearch;
    this.mSearchResultView = mSearchResultView;
    this.placeholderview = placeholderview;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityShowHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout itself; inflating with true would return the
    // parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_show_history, parent, false);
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
  public static ActivityShowHistoryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // With no contentView cast at the start, a root that is not a ViewGroup makes the first lookup
    // return null, so it is reported as a missing et_phone rather than a cast failure.
    missingId: {
      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // Example: if only mSearchResultView is absent, et_phone, iv_delete and iv_search are found,
      // this lookup returns null and the break leaves id at mSearchResultView.
      id = R.id.mSearchResultView;
      RecyclerView mSearchResultView = ViewBindings.findChildViewById(rootView, id);
      if (mSearchResultView == null) {
        break missingId;
      }

      id = R.id.placeholderview;
      PlaceholderView placeholderview = ViewBindings.findChildViewById(rootView, id);
      if (placeholderview == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after all six lookups succeed.
      return new ActivityShowHistoryBinding((LinearLayout) rootView, etPhone, ivDelete, ivSearch,
          mSearchResultView, placeholderview, tvCancel);
    }
    // Reached only by a break; getResourceName converts id into the resource name quoted in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
