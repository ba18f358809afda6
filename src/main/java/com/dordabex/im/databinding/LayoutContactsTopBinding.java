/*
 * Binds layout_contacts_top, a LinearLayout root with a ConstraintLayout, a nested LinearLayout
 * and a TextView, so the hosting code can reach them as fields. inflate loads the layout and hands
 * the root to bind. bind resolves cl_new_friend, ll_group and tv_count in order and either returns
 * a complete binding or throws NullPointerException for the first missing id.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of layout_contacts_top, the new-friend and group rows included above the contact list.
 */
public final class LayoutContactsTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clNewFriend;

  /**
   * Same type as the root, but this field is the child found under ll_group, not rootView.
   */
  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final TextView tvCount;

  private LayoutContactsTopBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clNewFriend, @NonNull LinearLayout llGroup,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.clNewFriend = clNewFriend;
    this.llGroup = llGroup;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactsTopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactsTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root, which bind expects, instead of the
    // parent.
    View root = inflater.inflate(R.layout.layout_contacts_top, parent, false);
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
  public static LayoutContactsTopBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // findChildViewById searches below rootView, so these ids must lie inside this layout, not
      // in the screen that includes it.
      id = R.id.cl_new_friend;
      ConstraintLayout clNewFriend = ViewBindings.findChildViewById(rootView, id);
      if (clNewFriend == null) {
        break missingId;
      }

      id = R.id.ll_group;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new LayoutContactsTopBinding((LinearLayout) rootView, clNewFriend, llGroup, tvCount);
    }
    // Reached only by break; id holds the value of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
