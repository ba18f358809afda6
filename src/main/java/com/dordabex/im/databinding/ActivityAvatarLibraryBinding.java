/*
 * Binds the activity_avatar_library layout. inflate creates the view tree and gives its root to
 * bind, which resolves a LinearLayout, a SmartRefreshLayout, a RecyclerView and a TextView by id
 * and passes them to the private constructor. Callers keep the returned object and reach the views
 * through its final fields, while getRoot yields the tree to display.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of activity_avatar_library; every field is non-null once bind returns.
 */
public final class ActivityAvatarLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  /**
   * The type comes from the SmartRefresh library; bind checks it only through the cast at
   * assignment.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAgree;

  private ActivityAvatarLibraryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBack,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rv,
      @NonNull TextView tvAgree) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvatarLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityAvatarLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. Attachment happens below only when requested, and the
    // returned binding always wraps the layout root.
    View root = inflater.inflate(R.layout.activity_avatar_library, parent, false);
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
  public static ActivityAvatarLibraryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      // If the view with refresh_layout is absent, bind stops here, so rv and tv_agree are never
      // searched.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      // findChildViewById searches the children of rootView, not rootView itself, so an id set
      // only on the root would count as missing.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      return new ActivityAvatarLibraryBinding((LinearLayout) rootView, llBack, refreshLayout, rv,
          tvAgree);
    }
    // Reached only through a break; the message carries the resource name, not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
