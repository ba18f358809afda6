/*
 * Gives typed access to the root and two children of the activity_teen_mode_set_password layout.
 * Both inflate paths end in bind, which resolves stvPw before tvContent. The binding is built only
 * when both exist, so neither field is null after a successful call.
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
import com.im.framework.weight.SplitTextView;

/**
 * Views of activity_teen_mode_set_password: the prompt and the code input.
 */
public final class ActivityTeenModeSetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup result is assigned to this type, so a view of another class under the same id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final SplitTextView stvPw;

  @NonNull
  public final TextView tvContent;

  private ActivityTeenModeSetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull SplitTextView stvPw, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.stvPw = stvPw;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeenModeSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenModeSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; the parent, if any, serves only for layout
    // params before the manual attach.
    View root = inflater.inflate(R.layout.activity_teen_mode_set_password, parent, false);
    // Requires a non-null parent when true.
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
  public static ActivityTeenModeSetPasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // stvPw is looked up first, so if both ids are absent the error names stvPw.
      id = R.id.stvPw;
      SplitTextView stvPw = ViewBindings.findChildViewById(rootView, id);
      if (stvPw == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ActivityTeenModeSetPasswordBinding((LinearLayout) rootView, stvPw, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
