/*
 * Binds the item_mixed_media_message layout, a LinearLayout root holding a FlexboxLayout and a
 * TextView, to typed fields. Both inflate overloads end in bind. bind requires both children and
 * throws a NullPointerException with the missing view's resource name otherwise.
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

import com.google.android.flexbox.FlexboxLayout;
import com.dordabex.im.R;

public final class ItemMixedMediaMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout flexboxImages;

  @NonNull
  public final TextView tvText;

  private ItemMixedMediaMessageBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout flexboxImages, @NonNull TextView tvText) {
    // Fields are final and set only here, from views that bind has already checked for null.
    this.rootView = rootView;
    this.flexboxImages = flexboxImages;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMixedMediaMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMixedMediaMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets this layout's root and can cast it to LinearLayout.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.item_mixed_media_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMixedMediaMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This id is camel-cased while the other ids here are snake_case, so a rename in the layout
      // XML must keep this exact spelling.
      id = R.id.flexboxImages;
      FlexboxLayout flexboxImages = ViewBindings.findChildViewById(rootView, id);
      if (flexboxImages == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when both lookups found views. A root that is not a LinearLayout fails at
      // this cast with a ClassCastException.
      return new ItemMixedMediaMessageBinding((LinearLayout) rootView, flexboxImages, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
