/*
 * Turns the fragment_message layout into typed view references. inflate builds the tree from the
 * layout resource and hands its root to bind. bind resolves each required child by id and stores
 * them in final public fields. Callers that already hold the tree can call bind directly. Either
 * every view is found and a binding is returned, or bind throws and nothing is kept.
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
import com.im.framework.weight.PlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Views of fragment_message. contentView is the root itself.
 */
public final class FragmentMessageBinding implements ViewBinding {
  /**
   * Returned by getRoot, which narrows the ViewBinding return type to LinearLayout. bind passes
   * the same object as contentView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final SmartRefreshLayout mChatRecordRefreshLayout;

  @NonNull
  public final SwipeRecyclerView mChatRecordView;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private so instances come only from bind, after each view has passed its null check.
   */
  private FragmentMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentView,
      @NonNull EditText etPhone, @NonNull SmartRefreshLayout mChatRecordRefreshLayout,
      @NonNull SwipeRecyclerView mChatRecordView, @NonNull PlaceholderView placeholder,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.etPhone = etPhone;
    this.mChatRecordRefreshLayout = mChatRecordRefreshLayout;
    this.mChatRecordView = mChatRecordView;
    this.placeholder = placeholder;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. With true, LayoutInflater would return
    // the parent instead of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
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
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The cast on the first line of this block runs before any lookup. A root of another type
    // therefore fails with ClassCastException even when child views are also missing.
    missingId: {
      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      LinearLayout contentView = (LinearLayout) rootView;

      // The first null decides the reported id: with both et_phone and tv_cancel absent, only
      // et_phone is named.
      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.mChatRecordRefreshLayout;
      SmartRefreshLayout mChatRecordRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mChatRecordRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mChatRecordView;
      SwipeRecyclerView mChatRecordView = ViewBindings.findChildViewById(rootView, id);
      if (mChatRecordView == null) {
        break missingId;
      }

      id = R.id.placeholder;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new FragmentMessageBinding((LinearLayout) rootView, contentView, etPhone,
          mChatRecordRefreshLayout, mChatRecordView, placeholder, tvCancel);
    }
    // getResourceName turns the int id into a package:type/name string. It throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
