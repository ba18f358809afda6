/*
 * Binds the activity_group_setting layout to typed, non-null fields for twelve child views plus
 * its LinearLayout root. Both inflate overloads end in bind. bind looks the views up by id, stops
 * and throws at the first one it cannot find, and otherwise passes them all to the private
 * constructor. Callers then reach the views as fields and the root through getRoot().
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.framework.weight.TwoTextView;
import com.dordabex.im.R;
import com.suke.widget.SwitchButton;

public final class ActivityGroupSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCleanHistory;

  @NonNull
  public final TextView btnLeave;

  @NonNull
  public final TwoTextView btnMoreMembers;

  @NonNull
  public final ConstraintLayout clIntro;

  @NonNull
  public final FrameLayout flAdmin;

  @NonNull
  public final FrameLayout flName;

  @NonNull
  public final FrameLayout flReport;

  /**
   * The id profile_siv_message_notice is looked up as a SwitchButton, so a different view type
   * under that id fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final SwitchButton profileSivMessageNotice;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvIntroContent;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, after confirming each view exists.
   */
  private ActivityGroupSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCleanHistory, @NonNull TextView btnLeave,
      @NonNull TwoTextView btnMoreMembers, @NonNull ConstraintLayout clIntro,
      @NonNull FrameLayout flAdmin, @NonNull FrameLayout flName, @NonNull FrameLayout flReport,
      @NonNull SwitchButton profileSivMessageNotice, @NonNull RecyclerView rvMembers,
      @NonNull TextView tvIntro, @NonNull TextView tvIntroContent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnCleanHistory = btnCleanHistory;
    this.btnLeave = btnLeave;
    this.btnMoreMembers = btnMoreMembers;
    this.clIntro = clIntro;
    this.flAdmin = flAdmin;
    this.flName = flName;
    this.flReport = flReport;
    this.profileSivMessageNotice = profileSivMessageNotice;
    this.rvMembers = rvMembers;
    this.tvIntro = tvIntro;
    this.tvIntroContent = tvIntroContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller receives a detached root and must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added to parent manually
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw with id still holding
    // that lookup's value; a pass where every view is found leaves the block only through the
    // return.
    missingId: {
      id = R.id.btnCleanHistory;
      TextView btnCleanHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanHistory == null) {
        break missingId;
      }

      id = R.id.btnLeave;
      TextView btnLeave = ViewBindings.findChildViewById(rootView, id);
      if (btnLeave == null) {
        break missingId;
      }

      id = R.id.btnMoreMembers;
      TwoTextView btnMoreMembers = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreMembers == null) {
        break missingId;
      }

      id = R.id.clIntro;
      ConstraintLayout clIntro = ViewBindings.findChildViewById(rootView, id);
      if (clIntro == null) {
        break missingId;
      }

      id = R.id.flAdmin;
      FrameLayout flAdmin = ViewBindings.findChildViewById(rootView, id);
      if (flAdmin == null) {
        break missingId;
      }

      id = R.id.flName;
      FrameLayout flName = ViewBindings.findChildViewById(rootView, id);
      if (flName == null) {
        break missingId;
      }

      id = R.id.flReport;
      FrameLayout flReport = ViewBindings.findChildViewById(rootView, id);
      if (flReport == null) {
        break missingId;
      }

      id = R.id.profile_siv_message_notice;
      SwitchButton profileSivMessageNotice = ViewBindings.findChildViewById(rootView, id);
      if (profileSivMessageNotice == null) {
        break missingId;
      }

      id = R.id.rvMembers;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvIntroContent;
      TextView tvIntroContent = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, matching the type of the
      // rootView field.
      return new ActivityGroupSettingBinding((LinearLayout) rootView, btnCleanHistory, btnLeave,
          btnMoreMembers, clIntro, flAdmin, flName, flReport, profileSivMessageNotice, rvMembers,
          tvIntro, tvIntroContent, tvName);
    }
    // Resolves the remembered id to a readable resource name, for example the one for tvIntro if
    // that is the first lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so no binding with an unset field can reach a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
