/*
 * Exposes the views of activity_chat_record_search_detail as final fields. inflate creates the
 * tree and hands its root to bind. bind takes the root as contentView by casting it, then finds
 * eight child views by id, from et_search through tv_name, and passes them with the root to the
 * private constructor. Any missing child stops bind with a NullPointerException naming its id, so
 * a returned binding always holds every view.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Views of activity_chat_record_search_detail. contentView is the root itself.
 */
public final class ActivityChatRecordSearchDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, kept as its own public field alongside the private root.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llChat;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final RecyclerView rvChatRecord;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvName;

  /**
   * Of the ten parameters, rootView and contentView are one object; none is checked here, since
   * bind already has.
   */
  private ActivityChatRecordSearchDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull EditText etSearch, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout llChat, @NonNull LinearLayout llDelete,
      @NonNull PlaceholderView placeholder, @NonNull RecyclerView rvChatRecord,
      @NonNull TextView tvCancle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.etSearch = etSearch;
    this.ivAvatar = ivAvatar;
    this.llChat = llChat;
    this.llDelete = llDelete;
    this.placeholder = placeholder;
    this.rvChatRecord = rvChatRecord;
    this.tvCancle = tvCancle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatRecordSearchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the binding's root has no parent on
    // return.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityChatRecordSearchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which bind needs; with true it
    // would return parent.
    View root = inflater.inflate(R.layout.activity_chat_record_search_detail, parent, false);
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
  public static ActivityChatRecordSearchDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      LinearLayout contentView = (LinearLayout) rootView;

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // For example, if et_search is found but iv_avatar is not, bind breaks here and none of the
      // later six views is searched.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_chat;
      LinearLayout llChat = ViewBindings.findChildViewById(rootView, id);
      if (llChat == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.placeholder;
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

      id = R.id.tv_name;
      // This is the last lookup; once tv_name is found, every field receives a non-null view.
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityChatRecordSearchDetailBinding((LinearLayout) rootView, contentView,
          etSearch, ivAvatar, llChat, llDelete, placeholder, rvChatRecord, tvCancle, tvName);
    }
    // The message uses the resource name, so a missing ll_chat, for example, is named as
    // id/ll_chat instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
