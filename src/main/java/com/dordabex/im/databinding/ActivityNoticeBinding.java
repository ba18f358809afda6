/*
 * Gives typed access to the six SwitchButton views of the activity_notice layout and to its
 * LinearLayout root. inflate creates the layout, adds it to a parent only when asked, and hands
 * the new root to bind. bind can also be called directly on a view tree that already exists. It
 * resolves the switches by id in a fixed order and builds an instance only when every one is
 * found, after which the fields never change.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;
import com.suke.widget.SwitchButton;

/**
 * Views of activity_notice: one switch per notification setting.
 */
public final class ActivityNoticeBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton sbNotice;

  @NonNull
  public final SwitchButton sbNoticeDetail;

  @NonNull
  public final SwitchButton sbNoticeHengfu;

  @NonNull
  public final SwitchButton sbNoticeHengfuDetail;

  @NonNull
  public final SwitchButton sbNoticeSound;

  @NonNull
  public final SwitchButton sbNoticeVibrate;

  private ActivityNoticeBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton sbNotice,
      @NonNull SwitchButton sbNoticeDetail, @NonNull SwitchButton sbNoticeHengfu,
      @NonNull SwitchButton sbNoticeHengfuDetail, @NonNull SwitchButton sbNoticeSound,
      @NonNull SwitchButton sbNoticeVibrate) {
    this.rootView = rootView;
    this.sbNotice = sbNotice;
    this.sbNoticeDetail = sbNoticeDetail;
    this.sbNoticeHengfu = sbNoticeHengfu;
    this.sbNoticeHengfuDetail = sbNoticeHengfuDetail;
    this.sbNoticeSound = sbNoticeSound;
    this.sbNoticeVibrate = sbNoticeVibrate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and the view is added by hand, because inflating with true would
    // return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_notice, parent, false);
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
  public static ActivityNoticeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.sb_notice;
      // findChildViewById searches only below rootView and returns null when no descendant has the
      // id, or when rootView is not a ViewGroup, so such a root fails at this first lookup.
      SwitchButton sbNotice = ViewBindings.findChildViewById(rootView, id);
      if (sbNotice == null) {
        break missingId;
      }

      id = R.id.sb_notice_detail;
      SwitchButton sbNoticeDetail = ViewBindings.findChildViewById(rootView, id);
      if (sbNoticeDetail == null) {
        break missingId;
      }

      id = R.id.sb_notice_hengfu;
      SwitchButton sbNoticeHengfu = ViewBindings.findChildViewById(rootView, id);
      if (sbNoticeHengfu == null) {
        break missingId;
      }

      id = R.id.sb_notice_hengfu_detail;
      SwitchButton sbNoticeHengfuDetail = ViewBindings.findChildViewById(rootView, id);
      if (sbNoticeHengfuDetail == null) {
        break missingId;
      }

      id = R.id.sb_notice_sound;
      SwitchButton sbNoticeSound = ViewBindings.findChildViewById(rootView, id);
      // Example: if sb_notice_sound is the only absent switch, the four lookups before it succeed,
      // id still holds sb_notice_sound when this break runs, and the message names it.
      if (sbNoticeSound == null) {
        break missingId;
      }

      id = R.id.sb_notice_vibrate;
      SwitchButton sbNoticeVibrate = ViewBindings.findChildViewById(rootView, id);
      if (sbNoticeVibrate == null) {
        break missingId;
      }

      // The cast runs only after all six lookups pass, so a root lacking a switch is reported as a
      // missing view before its type is checked.
      return new ActivityNoticeBinding((LinearLayout) rootView, sbNotice, sbNoticeDetail,
          sbNoticeHengfu, sbNoticeHengfuDetail, sbNoticeSound, sbNoticeVibrate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
