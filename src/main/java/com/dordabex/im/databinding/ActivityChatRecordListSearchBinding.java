/*
 * Holds the views of activity_chat_record_list_search. inflate builds the tree and passes the root
 * to bind. bind first casts the root to LinearLayout, keeping it as contentView, then finds an
 * EditText, a LinearLayout, a PlaceholderView, a RecyclerView and a TextView by id. Only if all
 * five exist does it create the binding through the private constructor, so the root appears
 * twice, as rootView and contentView.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;
import com.im.framework.weight.PlaceholderView;

/**
 * Views of activity_chat_record_list_search. contentView is the root itself.
 */
public final class ActivityChatRecordListSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final RecyclerView rvChatRecord;

  @NonNull
  public final TextView tvCancle;

  private ActivityChatRecordListSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull EditText etSearch, @NonNull LinearLayout llDelete,
      @NonNull PlaceholderView placeholder, @NonNull RecyclerView rvChatRecord,
      @NonNull TextView tvCancle) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.etSearch = etSearch;
    this.llDelete = llDelete;
    this.placeholder = placeholder;
    this.rvChatRecord = rvChatRecord;
    this.tvCancle = tvCancle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same reference as contentView, returned under the ViewBinding type.
    return rootView;
  }

  @NonNull
  public static ActivityChatRecordListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and must be added to a window or ViewGroup by
    // the caller.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityChatRecordListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_record_list_search, parent, false);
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
  public static ActivityChatRecordListSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      LinearLayout contentView = (LinearLayout) rootView;

      // The lookup order sets which id is reported: with et_search present but placeholder and
      // tv_cancle both absent, the message names placeholder.
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // The view with this id must be a PlaceholderView from com.im.framework.weight; a view of
      // another class here throws ClassCastException at the assignment.
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.rv_chat_record;
      RecyclerView rvChatRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvChatRecord == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      // contentView and the first argument are one object, and the repeated cast cannot fail once
      // the earlier one passed.
      return new ActivityChatRecordListSearchBinding((LinearLayout) rootView, contentView, etSearch,
          llDelete, placeholder, rvChatRecord, tvCancle);
    }
    // Only a break reaches this line, and id then holds the id of the lookup that just returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
