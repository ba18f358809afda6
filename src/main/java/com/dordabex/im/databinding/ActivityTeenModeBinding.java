/*
 * Holds typed references to the four views of the activity_teen_mode layout. The inflate methods
 * load the layout and hand its root to bind, which fetches openTeenMode, rbRead, tvPaper and
 * tvStatus in that order and breaks out at the first one missing. Construction happens only after
 * all four are found, so callers can use every field without null checks.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of activity_teen_mode; every field is non-null once bind returns.
 */
public final class ActivityTeenModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView openTeenMode;

  /**
   * Typed as CheckBox, so callers can read and set its checked state directly.
   */
  @NonNull
  public final CheckBox rbRead;

  @NonNull
  public final TextView tvPaper;

  @NonNull
  public final TextView tvStatus;

  private ActivityTeenModeBinding(@NonNull LinearLayout rootView, @NonNull TextView openTeenMode,
      @NonNull CheckBox rbRead, @NonNull TextView tvPaper, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.openTeenMode = openTeenMode;
    this.rbRead = rbRead;
    this.tvPaper = tvPaper;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeenModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the root view comes back rather than the parent;
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_teen_mode, parent, false);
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
  public static ActivityTeenModeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order; if several ids are missing, only the first in this order is
      // reported.
      id = R.id.openTeenMode;
      TextView openTeenMode = ViewBindings.findChildViewById(rootView, id);
      if (openTeenMode == null) {
        break missingId;
      }

      id = R.id.rbRead;
      CheckBox rbRead = ViewBindings.findChildViewById(rootView, id);
      if (rbRead == null) {
        break missingId;
      }

      id = R.id.tvPaper;
      TextView tvPaper = ViewBindings.findChildViewById(rootView, id);
      if (tvPaper == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all four lookups, so a missing child is reported
      // before a wrong root type.
      return new ActivityTeenModeBinding((LinearLayout) rootView, openTeenMode, rbRead, tvPaper,
          tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
