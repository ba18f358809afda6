/*
 * Binds the item_groups_search layout to typed fields. Inflating always goes through bind, which
 * looks up the avatar, the two text views and the divider, and returns a binding only when all
 * four exist under a ConstraintLayout root. Any absent child stops binding with a
 * NullPointerException that carries that id's resource name.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.framework.weight.MultiHeadView;
import com.dordabex.im.R;

/**
 * Instances come only from bind, so all four public views and the root are non-null for the
 * object's lifetime.
 */
public final class ItemGroupsSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MultiHeadView ivAvatar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewDivider;

  private ItemGroupsSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultiHeadView ivAvatar, @NonNull TextView tvAdd, @NonNull TextView tvName,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvAdd = tvAdd;
    this.tvName = tvName;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so bind receives the item's own root. With a parent such
    // as a list container, the item's layout attributes are still applied as LayoutParams.
    View root = inflater.inflate(R.layout.item_groups_search, parent, false);
    // When this is true, parent must not be null, because the view is added to it only after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupsSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order: iv_avatar, tv_add, tv_name, view_divider. The error names the
    // first id not found, even if later ones are missing too.
    missingId: {
      id = R.id.iv_avatar;
      MultiHeadView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Casting the root means a tree rooted in anything but a ConstraintLayout fails here with a
      // ClassCastException, after all four lookups have succeeded.
      return new ItemGroupsSearchBinding((ConstraintLayout) rootView, ivAvatar, tvAdd, tvName,
          viewDivider);
    }
    // Here id still holds the lookup that broke out of the block, so getResourceName resolves the
    // name of exactly that missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
