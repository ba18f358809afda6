/*
 * Holds typed references to the views of the activity_chat_info layout so callers reach them as
 * fields instead of looking each one up. Either inflate overload builds the layout and hands its
 * root to bind. bind resolves all sixteen child views by id and only then constructs the binding,
 * and a caller that already has an inflated view can call bind directly. The root must be a
 * LinearLayout and every looked-up id must be present, or bind throws before any binding exists.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.framework.weight.MultiHeadView;
import com.dordabex.im.R;
import com.suke.widget.SwitchButton;

public final class ActivityChatInfoBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot(); every public field below points at a view
   * found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once in the constructor to the view bind found for that id,
   * so it is the live view in the tree.
   */
  @NonNull
  public final Button btDeleteF;

  @NonNull
  public final Button btToAddAdressBook;

  @NonNull
  public final LinearLayout btToSendMes;

  @NonNull
  public final MultiHeadView ivAvatar;

  @NonNull
  public final RelativeLayout profileSivMessageNotice;

  @NonNull
  public final RelativeLayout rlNic;

  @NonNull
  public final SwitchButton sbNotice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNic;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final RelativeLayout tvToBeizhu;

  @NonNull
  public final TextView tvToBeizhuMark;

  @NonNull
  public final TextView tvToChakanliaotianjilv;

  @NonNull
  public final TextView tvToJubao;

  @NonNull
  public final TextView tvToNic;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private ActivityChatInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btDeleteF,
      @NonNull Button btToAddAdressBook, @NonNull LinearLayout btToSendMes,
      @NonNull MultiHeadView ivAvatar, @NonNull RelativeLayout profileSivMessageNotice,
      @NonNull RelativeLayout rlNic, @NonNull SwitchButton sbNotice, @NonNull TextView tvName,
      @NonNull TextView tvNic, @NonNull TextView tvPoint, @NonNull TextView tvStatus,
      @NonNull RelativeLayout tvToBeizhu, @NonNull TextView tvToBeizhuMark,
      @NonNull TextView tvToChakanliaotianjilv, @NonNull TextView tvToJubao,
      @NonNull TextView tvToNic) {
    this.rootView = rootView;
    this.btDeleteF = btDeleteF;
    this.btToAddAdressBook = btToAddAdressBook;
    this.btToSendMes = btToSendMes;
    this.ivAvatar = ivAvatar;
    this.profileSivMessageNotice = profileSivMessageNotice;
    this.rlNic = rlNic;
    this.sbNotice = sbNotice;
    this.tvName = tvName;
    this.tvNic = tvNic;
    this.tvPoint = tvPoint;
    this.tvStatus = tvStatus;
    this.tvToBeizhu = tvToBeizhu;
    this.tvToBeizhuMark = tvToBeizhuMark;
    this.tvToChakanliaotianjilv = tvToChakanliaotianjilv;
    this.tvToJubao = tvToJubao;
    this.tvToNic = tvToNic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent, when given, only supplies layout params
    // for the root, and attaching is done by hand just below. Passing attachToParent true with a
    // null parent calls addView on null.
    View root = inflater.inflate(R.layout.activity_chat_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws even though the root may already sit
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityChatInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup sets id before calling findChildViewById, so when a break leaves the block, id
    // names exactly the view that was not found. For example, with bt_delete_f present and
    // bt_to_add_adress_book absent, the message names bt_to_add_adress_book; lookups run in field
    // order, so only the first missing id is reported.
    missingId: {
      id = R.id.bt_delete_f;
      Button btDeleteF = ViewBindings.findChildViewById(rootView, id);
      if (btDeleteF == null) {
        break missingId;
      }

      id = R.id.bt_to_add_adress_book;
      Button btToAddAdressBook = ViewBindings.findChildViewById(rootView, id);
      if (btToAddAdressBook == null) {
        break missingId;
      }

      id = R.id.bt_to_send_mes;
      LinearLayout btToSendMes = ViewBindings.findChildViewById(rootView, id);
      if (btToSendMes == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      MultiHeadView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.profile_siv_message_notice;
      RelativeLayout profileSivMessageNotice = ViewBindings.findChildViewById(rootView, id);
      if (profileSivMessageNotice == null) {
        break missingId;
      }

      id = R.id.rl_nic;
      RelativeLayout rlNic = ViewBindings.findChildViewById(rootView, id);
      if (rlNic == null) {
        break missingId;
      }

      id = R.id.sb_notice;
      SwitchButton sbNotice = ViewBindings.findChildViewById(rootView, id);
      if (sbNotice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nic;
      TextView tvNic = ViewBindings.findChildViewById(rootView, id);
      if (tvNic == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_to_beizhu;
      RelativeLayout tvToBeizhu = ViewBindings.findChildViewById(rootView, id);
      if (tvToBeizhu == null) {
        break missingId;
      }

      id = R.id.tv_to_beizhu_mark;
      TextView tvToBeizhuMark = ViewBindings.findChildViewById(rootView, id);
      if (tvToBeizhuMark == null) {
        break missingId;
      }

      id = R.id.tv_to_chakanliaotianjilv;
      TextView tvToChakanliaotianjilv = ViewBindings.findChildViewById(rootView, id);
      if (tvToChakanliaotianjilv == null) {
        break missingId;
      }

      id = R.id.tv_to_jubao;
      TextView tvToJubao = ViewBindings.findChildViewById(rootView, id);
      if (tvToJubao == null) {
        break missingId;
      }

      id = R.id.tv_to_nic;
      TextView tvToNic = ViewBindings.findChildViewById(rootView, id);
      if (tvToNic == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityChatInfoBinding((LinearLayout) rootView, btDeleteF, btToAddAdressBook,
          btToSendMes, ivAvatar, profileSivMessageNotice, rlNic, sbNotice, tvName, tvNic, tvPoint,
          tvStatus, tvToBeizhu, tvToBeizhuMark, tvToChakanliaotianjilv, tvToJubao, tvToNic);
    }
    // Converts the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view ends in this NullPointerException instead of a binding with
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
