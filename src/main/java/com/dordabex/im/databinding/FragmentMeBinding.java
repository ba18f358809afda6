/*
 * Wraps the fragment_me layout in a typed holder of nineteen views, one of which is the root
 * itself. inflate inflates without attaching, adds the root to the parent when asked, and passes
 * it to bind. bind casts the root first, then resolves eighteen descendant ids in a fixed order
 * and stops at the first one absent, naming it in a NullPointerException. Only bind reaches the
 * private constructor, so an instance always has every final field set.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of fragment_me. contentView is the root itself.
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * Same object as contentView, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView ivHead;

  /**
   * lineMyComment and linePost are plain View fields, so any view class under those ids is
   * accepted.
   */
  @NonNull
  public final View lineMyComment;

  @NonNull
  public final View linePost;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llAgreement;

  /**
   * Like the other LinearLayout fields, the view under ll_change_id must be a LinearLayout or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llChangeId;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llMyComment;

  @NonNull
  public final LinearLayout llOnline;

  @NonNull
  public final LinearLayout llPost;

  @NonNull
  public final LinearLayout llPracy;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llTeenMode;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvUsername;

  /**
   * Declared View, so whatever class the layout uses under v_red is accepted without a cast
   * failure.
   */
  @NonNull
  public final View vRed;

  /**
   * Fifteen of the twenty parameters are LinearLayout, counting the root and contentView, so
   * swapped arguments compile unnoticed; keep the order in step with the call at the end of bind.
   */
  private FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentView,
      @NonNull ImageView ivHead, @NonNull View lineMyComment, @NonNull View linePost,
      @NonNull LinearLayout llAbout, @NonNull LinearLayout llAgreement,
      @NonNull LinearLayout llChangeId, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout llMyComment,
      @NonNull LinearLayout llOnline, @NonNull LinearLayout llPost, @NonNull LinearLayout llPracy,
      @NonNull LinearLayout llSetting, @NonNull LinearLayout llTeenMode,
      @NonNull LinearLayout llUpdate, @NonNull TextView tvAccount, @NonNull TextView tvUsername,
      @NonNull View vRed) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivHead = ivHead;
    this.lineMyComment = lineMyComment;
    this.linePost = linePost;
    this.llAbout = llAbout;
    this.llAgreement = llAgreement;
    this.llChangeId = llChangeId;
    this.llFeedback = llFeedback;
    this.llInfo = llInfo;
    this.llMyComment = llMyComment;
    this.llOnline = llOnline;
    this.llPost = llPost;
    this.llPracy = llPracy;
    this.llSetting = llSetting;
    this.llTeenMode = llTeenMode;
    this.llUpdate = llUpdate;
    this.tvAccount = tvAccount;
    this.tvUsername = tvUsername;
    this.vRed = vRed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root; no lookup happens after bind.
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root's own layout_ attributes give no LayoutParams until a
    // parent adds it.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root rather than the parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      // The root is added before bind, so it stays in the parent even when a lookup fails.
      parent.addView(root);
    }
    // Every instance from inflate passes bind's checks before it is returned.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The block's last statement is a return, so code after it runs only after a break, with id
    // set to the failed lookup.
    missingId: {
      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      LinearLayout contentView = (LinearLayout) rootView;

      // Runs only after the root cast succeeded, so a wrong root type fails before any child is
      // searched.
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.line_my_comment;
      View lineMyComment = ViewBindings.findChildViewById(rootView, id);
      if (lineMyComment == null) {
        break missingId;
      }

      id = R.id.line_post;
      View linePost = ViewBindings.findChildViewById(rootView, id);
      if (linePost == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_change_id;
      LinearLayout llChangeId = ViewBindings.findChildViewById(rootView, id);
      if (llChangeId == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_my_comment;
      LinearLayout llMyComment = ViewBindings.findChildViewById(rootView, id);
      if (llMyComment == null) {
        break missingId;
      }

      id = R.id.ll_online;
      LinearLayout llOnline = ViewBindings.findChildViewById(rootView, id);
      if (llOnline == null) {
        break missingId;
      }

      // Example: if ll_post is absent, the ten lookups from iv_head to ll_online have succeeded,
      // id holds R.id.ll_post at the break, and the seven later ids are never looked up.
      id = R.id.ll_post;
      LinearLayout llPost = ViewBindings.findChildViewById(rootView, id);
      if (llPost == null) {
        break missingId;
      }

      id = R.id.ll_pracy;
      LinearLayout llPracy = ViewBindings.findChildViewById(rootView, id);
      if (llPracy == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_teen_mode;
      LinearLayout llTeenMode = ViewBindings.findChildViewById(rootView, id);
      if (llTeenMode == null) {
        break missingId;
      }

      id = R.id.ll_update;
      LinearLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      // tvAccount and tvUsername must be TextView, or their assignments throw ClassCastException
      // instead of reaching the null check.
      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Last of the eighteen lookups; passing it means every id resolved.
      id = R.id.v_red;
      View vRed = ViewBindings.findChildViewById(rootView, id);
      if (vRed == null) {
        break missingId;
      }

      // The repeated cast of rootView cannot fail here, since the same object was already cast for
      // contentView.
      return new FragmentMeBinding((LinearLayout) rootView, contentView, ivHead, lineMyComment,
          linePost, llAbout, llAgreement, llChangeId, llFeedback, llInfo, llMyComment, llOnline,
          llPost, llPracy, llSetting, llTeenMode, llUpdate, tvAccount, tvUsername, vRed);
    }
    // getResourceName gives the package:type/entry form; an id the resources lack throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, so several absent views show up one per run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
