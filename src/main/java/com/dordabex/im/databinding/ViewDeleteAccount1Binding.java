/*
 * Binds the root column of one inflated layout and its five text views, one of which acts as a
 * confirm button, to final fields. inflate creates the tree and hands it to bind, which callers
 * may also call directly on an existing tree. bind finds each child in a fixed order and throws on
 * the first absent one, so a binding it returns never holds a null view.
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

/**
 * Views of view_delete_account1, the account summary shown before deletion.
 */
public final class ViewDeleteAccount1Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirmDelete;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSexy;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ViewDeleteAccount1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirmDelete, @NonNull TextView tvAccount, @NonNull TextView tvNickName,
      @NonNull TextView tvPhone, @NonNull TextView tvSexy) {
    this.rootView = rootView;
    this.btnConfirmDelete = btnConfirmDelete;
    this.tvAccount = tvAccount;
    this.tvNickName = tvNickName;
    this.tvPhone = tvPhone;
    this.tvSexy = tvSexy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeleteAccount1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ViewDeleteAccount1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root; the addView below attaches it when
    // requested.
    View root = inflater.inflate(R.layout.view_delete_account1, parent, false);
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
  public static ViewDeleteAccount1Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups follow a fixed order. If btnConfirmDelete and tvAccount exist but tvNickName is
      // missing, id holds R.id.tvNickName at the break and tvPhone and tvSexy are not searched
      // for.
      id = R.id.btnConfirmDelete;
      // Although it is named like a button, this view is assigned as a TextView. A view with this
      // id of another class throws ClassCastException here.
      TextView btnConfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmDelete == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvSexy;
      TextView tvSexy = ViewBindings.findChildViewById(rootView, id);
      if (tvSexy == null) {
        break missingId;
      }

      // The root cast follows all five lookups, so a missing child is reported before a wrong root
      // type.
      return new ViewDeleteAccount1Binding((LinearLayout) rootView, btnConfirmDelete, tvAccount,
          tvNickName, tvPhone, tvSexy);
    }
    // Resolves the id left by the break to its resource name so the exception identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
