/*
 * Resolves nine views of activity_group_admin into a holder of final fields. inflate builds the
 * tree, attaches it if asked and passes the root to bind. bind looks up the nine ids among the
 * root's descendants in alphabetical order and throws, naming the first one absent. Unlike
 * bindings that expose the root as contentView, this one casts the root only when it builds the
 * holder.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;
import com.suke.widget.SwitchButton;

/**
 * Views of activity_group_admin; every field is non-null once bind returns.
 */
public final class ActivityGroupAdminBinding implements ViewBinding {
  /**
   * Returned by getRoot and not exposed under any other field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so a Button in the layout also binds, since Button extends TextView.
   */
  @NonNull
  public final TextView btnDisband;

  /**
   * The three CheckBox fields each require a CheckBox or subclass under their id; another type
   * throws ClassCastException in bind.
   */
  @NonNull
  public final CheckBox cbCanSpeak;

  @NonNull
  public final CheckBox cbChangeNameAuth;

  @NonNull
  public final CheckBox cbInviteAuth;

  @NonNull
  public final FrameLayout flAdmins;

  @NonNull
  public final FrameLayout flApply;

  @NonNull
  public final FrameLayout flInvite;

  @NonNull
  public final FrameLayout flOwnerChange;

  /**
   * The SwitchButton type comes from the com.suke.widget library, and bind casts the looked-up
   * view to it.
   */
  @NonNull
  public final SwitchButton sbIsAdd;

  /**
   * Reached only from bind, once all nine views have been found.
   */
  private ActivityGroupAdminBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDisband,
      @NonNull CheckBox cbCanSpeak, @NonNull CheckBox cbChangeNameAuth,
      @NonNull CheckBox cbInviteAuth, @NonNull FrameLayout flAdmins, @NonNull FrameLayout flApply,
      @NonNull FrameLayout flInvite, @NonNull FrameLayout flOwnerChange,
      @NonNull SwitchButton sbIsAdd) {
    this.rootView = rootView;
    this.btnDisband = btnDisband;
    this.cbCanSpeak = cbCanSpeak;
    this.cbChangeNameAuth = cbChangeNameAuth;
    this.cbInviteAuth = cbInviteAuth;
    this.flAdmins = flAdmins;
    this.flApply = flApply;
    this.flInvite = flInvite;
    this.flOwnerChange = flOwnerChange;
    this.sbIsAdd = sbIsAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no parent layout params, and the result is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityGroupAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root, not the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.activity_group_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a bind failure leaves the root already inside parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityGroupAdminBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each failed lookup breaks out of this block with id set, skipping the return and reaching
    // the throw.
    missingId: {
      // These ids are camel-case, unlike the snake-case ids of other layouts; each lookup must use
      // the exact R.id constant.
      id = R.id.btnDisband;
      TextView btnDisband = ViewBindings.findChildViewById(rootView, id);
      if (btnDisband == null) {
        break missingId;
      }

      id = R.id.cbCanSpeak;
      CheckBox cbCanSpeak = ViewBindings.findChildViewById(rootView, id);
      if (cbCanSpeak == null) {
        break missingId;
      }

      id = R.id.cbChangeNameAuth;
      CheckBox cbChangeNameAuth = ViewBindings.findChildViewById(rootView, id);
      if (cbChangeNameAuth == null) {
        break missingId;
      }

      id = R.id.cbInviteAuth;
      CheckBox cbInviteAuth = ViewBindings.findChildViewById(rootView, id);
      if (cbInviteAuth == null) {
        break missingId;
      }

      id = R.id.flAdmins;
      FrameLayout flAdmins = ViewBindings.findChildViewById(rootView, id);
      if (flAdmins == null) {
        break missingId;
      }

      id = R.id.flApply;
      FrameLayout flApply = ViewBindings.findChildViewById(rootView, id);
      if (flApply == null) {
        break missingId;
      }

      id = R.id.flInvite;
      FrameLayout flInvite = ViewBindings.findChildViewById(rootView, id);
      if (flInvite == null) {
        break missingId;
      }

      id = R.id.flOwnerChange;
      FrameLayout flOwnerChange = ViewBindings.findChildViewById(rootView, id);
      if (flOwnerChange == null) {
        break missingId;
      }

      // The last lookup; only when it succeeds does control reach the return.
      id = R.id.sbIsAdd;
      SwitchButton sbIsAdd = ViewBindings.findChildViewById(rootView, id);
      if (sbIsAdd == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup. Example: a FrameLayout root that is
      // also missing cbCanSpeak throws NullPointerException naming cbCanSpeak, not
      // ClassCastException.
      return new ActivityGroupAdminBinding((LinearLayout) rootView, btnDisband, cbCanSpeak,
          cbChangeNameAuth, cbInviteAuth, flAdmins, flApply, flInvite, flOwnerChange, sbIsAdd);
    }
    // The id's resource name is looked up only on this failure path, so a successful bind does no
    // extra resource work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
