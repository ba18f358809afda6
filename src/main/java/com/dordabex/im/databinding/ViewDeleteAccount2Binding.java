/*
 * Binds the four views of the SMS-code deletion layout to typed fields. Both inflate overloads
 * build the view tree without attaching it, add it to the parent only when asked, and then pass
 * the root to bind. bind looks up each view by id and either returns a binding or throws, and
 * getRoot returns the same LinearLayout that bind received.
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
 * Views of view_delete_account2, the SMS code step of account deletion.
 */
public final class ViewDeleteAccount2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cetAuthCode;

  @NonNull
  public final TextView getAuthCode;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPhoneInfo;

  private ViewDeleteAccount2Binding(@NonNull LinearLayout rootView, @NonNull EditText cetAuthCode,
      @NonNull TextView getAuthCode, @NonNull TextView tvConfirm, @NonNull TextView tvPhoneInfo) {
    this.rootView = rootView;
    this.cetAuthCode = cetAuthCode;
    this.getAuthCode = getAuthCode;
    this.tvConfirm = tvConfirm;
    this.tvPhoneInfo = tvPhoneInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeleteAccount2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ViewDeleteAccount2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added by hand afterwards because
    // LayoutInflater.inflate with attach true returns the parent rather than the inflated root.
    // bind would then be given the parent and cast it to LinearLayout.
    View root = inflater.inflate(R.layout.view_delete_account2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout missing any view fails here.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ViewDeleteAccount2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed.
      id = R.id.cetAuthCode;
      EditText cetAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (cetAuthCode == null) {
        break missingId;
      }

      id = R.id.getAuthCode;
      TextView getAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (getAuthCode == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvPhoneInfo;
      TextView tvPhoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneInfo == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a missing view is reported before a
      // wrong root type is.
      return new ViewDeleteAccount2Binding((LinearLayout) rootView, cetAuthCode, getAuthCode,
          tvConfirm, tvPhoneInfo);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
