/*
 * Inflates activity_new_friend_operate and binds five child views plus the LinearLayout root. bind
 * checks the ids in a fixed order and builds the binding only when all five are found. Otherwise
 * it throws, naming the first absent id.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of activity_new_friend_operate; every field is non-null once bind returns.
 */
public final class ActivityNewFriendOperateBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which keeps the LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNeglect;

  /**
   * Private, so bind's null checks cannot be skipped.
   */
  private ActivityNewFriendOperateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout llBack, @NonNull TextView tvAgree,
      @NonNull TextView tvName, @NonNull TextView tvNeglect) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llBack = llBack;
    this.tvAgree = tvAgree;
    this.tvName = tvName;
    this.tvNeglect = tvNeglect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewFriendOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityNewFriendOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_new_friend_operate, parent, false);
    if (attachToParent) {
      // Runs before bind, so a failed bind leaves the root attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityNewFriendOperateBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // The first match in child order wins. A view with this id but a different class throws
      // ClassCastException on assignment.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_neglect;
      TextView tvNeglect = ViewBindings.findChildViewById(rootView, id);
      if (tvNeglect == null) {
        break missingId;
      }

      // The root is cast only after the five lookups pass, so a missing view is reported first.
      return new ActivityNewFriendOperateBinding((LinearLayout) rootView, ivAvatar, llBack, tvAgree,
          tvName, tvNeglect);
    }
    // If tv_agree and tv_neglect are both absent, only tv_agree is named, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
