/*
 * Wraps the activity_group_all_members layout, whose only looked-up child is the RecyclerView
 * rvMembers. Either inflate overload creates the tree and calls bind. bind checks that rvMembers
 * exists below the root, then casts the root to LinearLayout and builds the binding.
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

/**
 * Views of activity_group_all_members: the member grid.
 */
public final class ActivityGroupAllMembersBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is not reachable any other way.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as RecyclerView, so a view with this id of another type fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView rvMembers;

  private ActivityGroupAllMembersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMembers) {
    this.rootView = rootView;
    this.rvMembers = rvMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupAllMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupAllMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies LayoutParams and the returned view is the
    // layout root, not parent.
    View root = inflater.inflate(R.layout.activity_group_all_members, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityGroupAllMembersBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so an id set on the root itself would not
      // be found.
      id = R.id.rvMembers;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      // The root cast comes last, after the only lookup.
      return new ActivityGroupAllMembersBinding((LinearLayout) rootView, rvMembers);
    }
    // For a missing rvMembers, the message ends in id/rvMembers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
