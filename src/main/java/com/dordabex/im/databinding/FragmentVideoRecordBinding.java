/*
 * Gives typed access to the root frame and six child views of one inflated layout, including a
 * text view that the other five are grouped with. Every path to an instance goes through bind,
 * whether from inflate or from a tree built elsewhere. bind checks each child in a fixed order and
 * stops at the first absent one, so a returned binding has all fields non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of fragment_video_record; flContent holds the camera preview, tvTime the recording time.
 */
public final class FragmentVideoRecordBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivCameraSwitching;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final ImageView ivTurnLights;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, after each argument has been checked.
   */
  private FragmentVideoRecordBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent,
      @NonNull ImageView ivCameraSwitching, @NonNull ImageView ivStart,
      @NonNull ImageView ivTurnLights, @NonNull LinearLayout llClose, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivCameraSwitching = ivCameraSwitching;
    this.ivStart = ivStart;
    this.ivTurnLights = ivTurnLights;
    this.llClose = llClose;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, which leaves the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the layout root, so the explicit addView below
    // is the only way the root gets attached.
    View root = inflater.inflate(R.layout.fragment_video_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a FrameLayout.
   */
  @NonNull
  public static FragmentVideoRecordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.fl_content;
      // Each assignment casts the found view to the variable's type. A view with this id of
      // another class throws ClassCastException rather than reaching the null check.
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_camera_switching;
      ImageView ivCameraSwitching = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSwitching == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.iv_turn_lights;
      ImageView ivTurnLights = ViewBindings.findChildViewById(rootView, id);
      if (ivTurnLights == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      // tv_time is checked last. A layout lacking both tv_time and iv_start reports only iv_start,
      // because the break leaves on the first miss.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast comes after all six lookups, so a missing child is reported before a wrong
      // root type.
      return new FragmentVideoRecordBinding((FrameLayout) rootView, flContent, ivCameraSwitching,
          ivStart, ivTurnLights, llClose, tvTime);
    }
    // Maps the id left by the break to its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
