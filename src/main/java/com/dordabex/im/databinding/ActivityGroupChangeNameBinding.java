/*
 * Binds the activity_group_change_name layout: an EditText etName and a TextView tvConfirm beneath
 * a LinearLayout root. inflate creates the tree and hands it to bind, which finds etName, then
 * tvConfirm, and only then casts the root and calls the private constructor. A missing child turns
 * into a NullPointerException that carries the resource name of its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of activity_group_change_name; every field is non-null once bind returns.
 */
public final class ActivityGroupChangeNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An EditText, so a view with this id of another type fails in bind with ClassCastException.
   */
  @NonNull
  public final EditText etName;

  /**
   * Typed TextView; a subclass such as Button would also satisfy the cast.
   */
  @NonNull
  public final TextView tvConfirm;

  private ActivityGroupChangeNameBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etName = etName;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for LayoutParams; attachToRoot false keeps the returned view as the
    // layout root.
    View root = inflater.inflate(R.layout.activity_group_change_name, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityGroupChangeNameBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Looked up first: if both views are absent, the message names etName.
      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // Reached only when etName was found, so a failure here names tvConfirm.
      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast of the root follows the lookups, so a missing child is reported before a wrong
      // root type.
      return new ActivityGroupChangeNameBinding((LinearLayout) rootView, etName, tvConfirm);
    }
    // Gives package:type/entry, e.g. ending in id/tvConfirm when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
