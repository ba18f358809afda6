/*
 * Gives typed access to the SurfaceView and TextView of the activity_qr_code layout and its
 * LinearLayout root; inflate creates the layout and bind resolves both views by id before building
 * the instance.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of activity_qr_code, the scan screen; every field is non-null once bind returns.
 */
public final class ActivityQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SurfaceView svPreview;

  @NonNull
  public final TextView tvAlbum;

  private ActivityQrCodeBinding(@NonNull LinearLayout rootView, @NonNull SurfaceView svPreview,
      @NonNull TextView tvAlbum) {
    this.rootView = rootView;
    this.svPreview = svPreview;
    this.tvAlbum = tvAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params and receives the view only when attachToParent is true,
   * which with a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id not found, checking sv_preview before
   * tv_album, and ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityQrCodeBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.sv_preview;
      SurfaceView svPreview = ViewBindings.findChildViewById(rootView, id);
      if (svPreview == null) {
        break missingId;
      }

      id = R.id.tv_album;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a missing view is reported before a
      // wrong root type.
      return new ActivityQrCodeBinding((LinearLayout) rootView, svPreview, tvAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
