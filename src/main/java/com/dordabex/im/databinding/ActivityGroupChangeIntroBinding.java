/*
 * Gives typed access to the root of activity_group_change_intro and nothing below it. inflate
 * builds the tree and bind only casts the root, so no child id is checked.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordabex.im.R;

/**
 * Binding of activity_group_change_intro. The screen looks up no views below its root.
 */
public final class ActivityGroupChangeIntroBinding implements ViewBinding {
  /**
   * The only state; getRoot returns it as a LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Reached only through bind.
   */
  private ActivityGroupChangeIntroBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChangeIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChangeIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; attaching, if asked, happens on the
    // next line.
    View root = inflater.inflate(R.layout.activity_group_change_intro, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityGroupChangeIntroBinding bind(@NonNull View rootView) {
    // With no lookups there is no missing-view path: any LinearLayout is accepted, whatever its
    // children.
    return new ActivityGroupChangeIntroBinding((LinearLayout) rootView);
  }
}
