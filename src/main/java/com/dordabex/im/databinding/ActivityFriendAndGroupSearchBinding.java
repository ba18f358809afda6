/*
 * Holds typed references to the views of activity_friend_and_group_search. The one-argument
 * inflate defers to the three-argument one, which builds the tree, adds it to a parent if asked
 * and passes its root to bind. bind fills fourteen fields: contentView by casting the root, and
 * thirteen more by searching the root's descendants in alphabetical order. It returns the holder
 * or throws at the first id not found. The fields are final and all point into one tree.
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
 * Views of activity_friend_and_group_search. contentView is the root itself.
 */
public final class ActivityFriendAndGroupSearchBinding implements ViewBinding {
  /**
   * Same object as contentView; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final EditText etSearch;

  /**
   * llChatRecord, rvChatRecord and tvMoreChatRecord are found one by one; bind only checks that
   * each id exists somewhere under the root, not how they are nested.
   */
  @NonNull
  public final LinearLayout llChatRecord;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llFriend;

  @NonNull
  public final LinearLayout llGroup;

  /**
   * Declared as PlaceholderView, so the layout must put that class or a subclass under this id or
   * bind throws ClassCastException.
   */
  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final RecyclerView rvChatRecord;

  @NonNull
  public final RecyclerView rvFriend;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvMoreChatRecord;

  @NonNull
  public final TextView tvMoreFriend;

  @NonNull
  public final TextView tvMoreGroup;

  /**
   * Only bind calls this, after every view has been found and type-checked, so the constructor
   * just stores them.
   */
  private ActivityFriendAndGroupSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull EditText etSearch,
      @NonNull LinearLayout llChatRecord, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llFriend, @NonNull LinearLayout llGroup,
      @NonNull PlaceholderView placeholder, @NonNull RecyclerView rvChatRecord,
      @NonNull RecyclerView rvFriend, @NonNull RecyclerView rvGroup, @NonNull TextView tvCancle,
      @NonNull TextView tvMoreChatRecord, @NonNull TextView tvMoreFriend,
      @NonNull TextView tvMoreGroup) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.etSearch = etSearch;
    this.llChatRecord = llChatRecord;
    this.llDelete = llDelete;
    this.llFriend = llFriend;
    this.llGroup = llGroup;
    this.placeholder = placeholder;
    this.rvChatRecord = rvChatRecord;
    this.rvFriend = rvFriend;
    this.rvGroup = rvGroup;
    this.tvCancle = tvCancle;
    this.tvMoreChatRecord = tvMoreChatRecord;
    this.tvMoreFriend = tvMoreFriend;
    this.tvMoreGroup = tvMoreGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendAndGroupSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and not attached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityFriendAndGroupSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind receives the layout's
    // root; attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_friend_and_group_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after an addView, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityFriendAndGroupSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // A break leaves this block with id set to the failed lookup, skipping the return and reaching
    // the throw.
    missingId: {
      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      LinearLayout contentView = (LinearLayout) rootView;

      // The cast above comes first, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing-view check.
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_chat_record;
      LinearLayout llChatRecord = ViewBindings.findChildViewById(rootView, id);
      if (llChatRecord == null) {
        break missingId;
      }

      // R.id.ll_delete is the same constant ActivityForgetPasswordBinding looks up, but each
      // search is limited to this rootView's descendants, so the two layouts do not interfere.
      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_friend;
      LinearLayout llFriend = ViewBindings.findChildViewById(rootView, id);
      if (llFriend == null) {
        break missingId;
      }

      id = R.id.ll_group;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      // A wrongly typed view with this id throws ClassCastException at the assignment, not a null
      // check.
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

      id = R.id.rv_friend;
      RecyclerView rvFriend = ViewBindings.findChildViewById(rootView, id);
      if (rvFriend == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_more_chat_record;
      TextView tvMoreChatRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreChatRecord == null) {
        break missingId;
      }

      id = R.id.tv_more_friend;
      TextView tvMoreFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreFriend == null) {
        break missingId;
      }

      id = R.id.tv_more_group;
      TextView tvMoreGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreGroup == null) {
        break missingId;
      }

      // rootView is cast again for the private field; it is the same object already held as
      // contentView.
      return new ActivityFriendAndGroupSearchBinding((LinearLayout) rootView, contentView, etSearch,
          llChatRecord, llDelete, llFriend, llGroup, placeholder, rvChatRecord, rvFriend, rvGroup,
          tvCancle, tvMoreChatRecord, tvMoreFriend, tvMoreGroup);
    }
    // Runs only on the failure path. Example: if all lookups succeed up to tv_more_friend, id is
    // R.id.tv_more_friend and the exception names it, even if tv_more_group is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
