/*
 * Holds typed fields for the item_join_request row: a MultiHeadView and three TextViews under a
 * LinearLayout root. Callers either inflate the layout or pass an existing root to bind. bind
 * fetches headView, tvContent, tvDate and tvTips in that order, breaks out at the first missing
 * one and otherwise returns a fully populated binding.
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

import com.dordabex.im.R;
import com.im.framework.weight.MultiHeadView;

/**
 * Views of item_join_request. The row's tvConfirm button is reached through the adapter's child
 * click listener, not through this binding.
 */
public final class ItemJoinRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * MultiHeadView comes from com.im.framework.weight; bind fails with ClassCastException if
   * headView is another view class.
   */
  @NonNull
  public final MultiHeadView headView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTips;

  private ItemJoinRequestBinding(@NonNull LinearLayout rootView, @NonNull MultiHeadView headView,
      @NonNull TextView tvContent, @NonNull TextView tvDate, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.headView = headView;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJoinRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent, so its layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJoinRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, keeping the row root as the return value for bind.
    View root = inflater.inflate(R.layout.item_join_request, parent, false);
    // addView on a null parent throws, so callers passing true must supply one.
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
  public static ItemJoinRequestBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Order matters only for the error: with several ids absent, the earliest one here is named.
      id = R.id.headView;
      MultiHeadView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The LinearLayout cast is the last step, after all four children are known to exist.
      return new ItemJoinRequestBinding((LinearLayout) rootView, headView, tvContent, tvDate,
          tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
