/*
 * Wraps the activity_account_set_name layout. inflate creates the tree and passes its root to
 * bind, which finds one EditText and three LinearLayouts by id in the order et_name, ll_back,
 * ll_comfirm, ll_delete, then builds the binding through the private constructor. A failed lookup
 * ends bind with an exception, so no instance exists with a missing view.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of activity_account_set_name; every field is non-null once bind returns.
 */
public final class ActivityAccountSetNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llComfirm;

  @NonNull
  public final LinearLayout llDelete;

  /**
   * Fields are final and set once here, so a binding always refers to the views of one inflated
   * tree.
   */
  private ActivityAccountSetNameBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llComfirm,
      @NonNull LinearLayout llDelete) {
    this.rootView = rootView;
    this.etName = etName;
    this.llBack = llBack;
    this.llComfirm = llComfirm;
    this.llDelete = llDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSetNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityAccountSetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_set_name, parent, false);
    if (attachToParent) {
      // With attachToParent true, the root joins parent as its last child, since addView without
      // an index appends.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityAccountSetNameBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Each id is written to the shared local before its lookup, so at any break the local holds
      // exactly the id of the view that was not found.
      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_comfirm;
      LinearLayout llComfirm = ViewBindings.findChildViewById(rootView, id);
      if (llComfirm == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      // Reached only when none of the four lookups broke out; a break skips this return and lands
      // on the throw below.
      return new ActivityAccountSetNameBinding((LinearLayout) rootView, etName, llBack, llComfirm,
          llDelete);
    }
    // Because the labeled block ends in a return, these two lines run only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
