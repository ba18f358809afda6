/*
 * Gives typed, final access to the views of one layout. Both inflate methods funnel into bind,
 * which looks up each required child by id in a fixed order and builds the object only when all
 * three are found. A returned binding therefore holds no null view, and callers need no further
 * lookups.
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
 * Views of activity_send_to_frident; every field is non-null once bind returns.
 */
public final class ActivitySendToFridentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btToSend;

  @NonNull
  public final EditText etToInputMessage;

  @NonNull
  public final TextView tvToBeizhu;

  private ActivitySendToFridentBinding(@NonNull LinearLayout rootView, @NonNull TextView btToSend,
      @NonNull EditText etToInputMessage, @NonNull TextView tvToBeizhu) {
    this.rootView = rootView;
    this.btToSend = btToSend;
    this.etToInputMessage = etToInputMessage;
    this.tvToBeizhu = tvToBeizhu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendToFridentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendToFridentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so it returns the layout's own root; a non-null parent
    // still lends its layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_send_to_frident, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView.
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
  public static ActivitySendToFridentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bt_to_send;
      TextView btToSend = ViewBindings.findChildViewById(rootView, id);
      if (btToSend == null) {
        break missingId;
      }

      id = R.id.et_to_input_message;
      EditText etToInputMessage = ViewBindings.findChildViewById(rootView, id);
      if (etToInputMessage == null) {
        break missingId;
      }

      id = R.id.tv_to_beizhu;
      TextView tvToBeizhu = ViewBindings.findChildViewById(rootView, id);
      if (tvToBeizhu == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root cast runs last, so a wrong root type
      // surfaces only when all ids exist.
      return new ActivitySendToFridentBinding((LinearLayout) rootView, btToSend, etToInputMessage,
          tvToBeizhu);
    }
    // id still holds the value set before the failed lookup, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
