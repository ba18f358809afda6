/*
 * Collects the root column and ten child views of one inflated layout into final fields, mixing a
 * card, a list, a frame container and several text views. inflate builds the tree and passes it to
 * bind, and callers holding an existing tree call bind directly. bind looks up each child in
 * declaration order, and the first absent one ends the call with an exception naming it. The
 * private constructor only stores what bind has already found, so any instance has all eleven
 * fields set.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of layout_square_head, the post body included at the top of the post detail.
 */
public final class LayoutSquareHeadBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout, and handed back by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardVideo;

  @NonNull
  public final LinearLayout llStatus;

  /**
   * Declared as RecyclerView, so bind requires the view with this id to be one; another class
   * fails with ClassCastException during the lookup.
   */
  @NonNull
  public final RecyclerView nineGridView;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvPostContent;

  @NonNull
  public final TextView tvRefuseDue;

  @NonNull
  public final TextView tvRefuseTips;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so the only way to get an instance is through bind, which passes views it has already
   * checked for null.
   */
  private LayoutSquareHeadBinding(@NonNull LinearLayout rootView, @NonNull CardView cardVideo,
      @NonNull LinearLayout llStatus, @NonNull RecyclerView nineGridView,
      @NonNull FrameLayout playerContainer, @NonNull TextView tvPlayCount,
      @NonNull TextView tvPostContent, @NonNull TextView tvRefuseDue,
      @NonNull TextView tvRefuseTips, @NonNull TextView tvStatus, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cardVideo = cardVideo;
    this.llStatus = llStatus;
    this.nineGridView = nineGridView;
    this.playerContainer = playerContainer;
    this.tvPlayCount = tvPlayCount;
    this.tvPostContent = tvPostContent;
    this.tvRefuseDue = tvRefuseDue;
    this.tvRefuseTips = tvRefuseTips;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSquareHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static LayoutSquareHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root and not the parent; attaching is
    // done separately when asked.
    View root = inflater.inflate(R.layout.layout_square_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs whether or not the root was attached, so both cases produce the same checked binding.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static LayoutSquareHeadBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.card_video;
      // The order of these blocks sets which view is reported. If card_video, ll_status and
      // nine_grid_view exist but player_container is missing, id holds R.id.player_container at
      // the break, the message names it, and the remaining six lookups never run.
      CardView cardVideo = ViewBindings.findChildViewById(rootView, id);
      if (cardVideo == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.nine_grid_view;
      RecyclerView nineGridView = ViewBindings.findChildViewById(rootView, id);
      if (nineGridView == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.tv_play_count;
      TextView tvPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCount == null) {
        break missingId;
      }

      id = R.id.tv_post_content;
      TextView tvPostContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPostContent == null) {
        break missingId;
      }

      id = R.id.tv_refuse_due;
      TextView tvRefuseDue = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuseDue == null) {
        break missingId;
      }

      id = R.id.tv_refuse_tips;
      TextView tvRefuseTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuseTips == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      // tv_time is the tenth and last lookup; it is reached only when all nine before it were
      // found.
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast runs only after all ten lookups succeed, so a missing child is reported
      // ahead of a wrong root type.
      return new LayoutSquareHeadBinding((LinearLayout) rootView, cardVideo, llStatus, nineGridView,
          playerContainer, tvPlayCount, tvPostContent, tvRefuseDue, tvRefuseTips, tvStatus, tvTime);
    }
    // Converts the numeric id kept by the break into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
