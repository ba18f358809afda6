/*
 * Holds the views of the activity_add_friend layout for an activity to use without repeated id
 * lookups. inflate creates the tree and passes its root to bind. bind casts that root to
 * LinearLayout as contentView, then resolves eleven child views by id in a fixed order and hands
 * them, with the root, to the private constructor. A missing child stops bind with a
 * NullPointerException naming its id, and a root that is not a LinearLayout stops it with
 * ClassCastException.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * Views of activity_add_friend, shared by the add-friend search and the my-friends-and-groups
 * search. contentView is the root itself.
 */
public final class ActivityAddFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the private rootView; both are set from the one view bind received.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final FrameLayout flPop;

  @NonNull
  public final TextView imToChooseType;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llSearchFriden;

  @NonNull
  public final RecyclerView mSearchResultView;

  @NonNull
  public final PlaceholderView placeholderview;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMeId;

  @NonNull
  public final TextView tvSerchId;

  /**
   * contentView and rootView arrive as the same reference, so changes made through either affect
   * the single root.
   */
  private ActivityAddFriendBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull EditText etPhone, @NonNull FrameLayout flPop,
      @NonNull TextView imToChooseType, @NonNull ImageView ivDelete, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llSearchFriden, @NonNull RecyclerView mSearchResultView,
      @NonNull PlaceholderView placeholderview, @NonNull TextView tvCancel,
      @NonNull TextView tvMeId, @NonNull TextView tvSerchId) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.etPhone = etPhone;
    this.flPop = flPop;
    this.imToChooseType = imToChooseType;
    this.ivDelete = ivDelete;
    this.ivSearch = ivSearch;
    this.llSearchFriden = llSearchFriden;
    this.mSearchResultView = mSearchResultView;
    this.placeholderview = placeholderview;
    this.tvCancel = tvCancel;
    this.tvMeId = tvMeId;
    this.tvSerchId = tvSerchId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root. With true the
    // inflater would return parent instead, and bind would then search parent rather than this
    // layout.
    View root = inflater.inflate(R.layout.activity_add_friend, parent, false);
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
  public static ActivityAddFriendBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      LinearLayout contentView = (LinearLayout) rootView;

      // The order of checks decides the message: with et_phone and tv_cancel both absent, only
      // et_phone is named.
      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.fl_pop;
      FrameLayout flPop = ViewBindings.findChildViewById(rootView, id);
      if (flPop == null) {
        break missingId;
      }

      id = R.id.im_to_choose_type;
      TextView imToChooseType = ViewBindings.findChildViewById(rootView, id);
      if (imToChooseType == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_friden;
      LinearLayout llSearchFriden = ViewBindings.findChildViewById(rootView, id);
      if (llSearchFriden == null) {
        break missingId;
      }

      id = R.id.mSearchResultView;
      // Typed as RecyclerView at this assignment, so a view with this id of a different class
      // throws ClassCastException here.
      RecyclerView mSearchResultView = ViewBindings.findChildViewById(rootView, id);
      if (mSearchResultView == null) {
        break missingId;
      }

      id = R.id.placeholderview;
      PlaceholderView placeholderview = ViewBindings.findChildViewById(rootView, id);
      if (placeholderview == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_me_id;
      TextView tvMeId = ViewBindings.findChildViewById(rootView, id);
      if (tvMeId == null) {
        break missingId;
      }

      id = R.id.tv_serch_id;
      TextView tvSerchId = ViewBindings.findChildViewById(rootView, id);
      if (tvSerchId == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the same cast already succeeded above.
      return new ActivityAddFriendBinding((LinearLayout) rootView, contentView, etPhone, flPop,
          imToChooseType, ivDelete, ivSearch, llSearchFriden, mSearchResultView, placeholderview,
          tvCancel, tvMeId, tvSerchId);
    }
    // id holds the value set just before the lookup that failed; for example, it is R.id.fl_pop
    // when only fl_pop is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
