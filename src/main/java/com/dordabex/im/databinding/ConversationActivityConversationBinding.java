/*
 * Binds the conversation_activity_conversation layout to non-null fields for its child views: two
 * ImageViews, a CardView, the FrameLayout rongContent and two TextViews. The root LinearLayout is
 * reachable both through getRoot() and through the root field. inflate builds the layout and
 * passes it to bind. bind resolves each id in turn, throws naming the first missing one, and
 * otherwise constructs the binding.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

public final class ConversationActivityConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivNoticeIcon;

  @NonNull
  public final CardView llGroupNoiceDisplay;

  @NonNull
  public final FrameLayout rongContent;

  /**
   * Refers to the same LinearLayout as rootView; bind sets it from a cast of the root, not from a
   * lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView test;

  @NonNull
  public final TextView tvNoticeContent;

  private ConversationActivityConversationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivNoticeIcon,
      @NonNull CardView llGroupNoiceDisplay, @NonNull FrameLayout rongContent,
      @NonNull LinearLayout root, @NonNull TextView test, @NonNull TextView tvNoticeContent) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivNoticeIcon = ivNoticeIcon;
    this.llGroupNoiceDisplay = llGroupNoiceDisplay;
    this.rongContent = rongContent;
    this.root = root;
    this.test = test;
    this.tvNoticeContent = tvNoticeContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the result is detached and the root's layout params from the parent
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with a non-null parent it only derives the root's layout
    // params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.conversation_activity_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationActivityConversationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in declaration order, with id updated before each one, so after a break id is
    // the first missing view's id. If iv_arrow is present and iv_notice_icon is absent, the error
    // names iv_notice_icon.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_notice_icon;
      ImageView ivNoticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeIcon == null) {
        break missingId;
      }

      id = R.id.ll_group_noice_display;
      CardView llGroupNoiceDisplay = ViewBindings.findChildViewById(rootView, id);
      if (llGroupNoiceDisplay == null) {
        break missingId;
      }

      id = R.id.rong_content;
      FrameLayout rongContent = ViewBindings.findChildViewById(rootView, id);
      if (rongContent == null) {
        break missingId;
      }

      // The root comes from rootView by cast rather than by lookup, so it cannot fail the null
      // check; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.test;
      TextView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.tv_notice_content;
      TextView tvNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeContent == null) {
        break missingId;
      }

      return new ConversationActivityConversationBinding((LinearLayout) rootView, ivArrow,
          ivNoticeIcon, llGroupNoiceDisplay, rongContent, root, test, tvNoticeContent);
    }
    // Turns the id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
