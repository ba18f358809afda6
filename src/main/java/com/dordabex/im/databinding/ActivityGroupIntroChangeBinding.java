/*
 * Binds activity_group_intro_change into eleven final view fields plus the root. The one-argument
 * inflate defers to the three-argument one, which inflates, attaches if asked and passes the root
 * to bind. bind searches the root's descendants for each id in alphabetical order; the first id it
 * cannot find aborts with NullPointerException. Otherwise it returns a holder whose fields all
 * point into that one tree.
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
import com.im.widget.RichEditorView;

/**
 * Views of activity_group_intro_change, the group notice viewer and editor. The screen brings its
 * own title bar (back, title, tvCancel, tvEdit, tvConfirm).
 */
public final class ActivityGroupIntroChangeBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike content below, it is the layout root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addImage;

  @NonNull
  public final LinearLayout back;

  /**
   * Found by R.id.content from the app's own R class, not android.R.id.content, and it is a
   * descendant of the root, not the root.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Declared as RichEditorView from com.im.widget; the layout must use that class or a subclass
   * under richEditor.
   */
  @NonNull
  public final RichEditorView richEditor;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, so every argument has passed its lookup and cast.
   */
  private ActivityGroupIntroChangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addImage, @NonNull LinearLayout back, @NonNull LinearLayout content,
      @NonNull ImageView ivAvatar, @NonNull RichEditorView richEditor, @NonNull TextView title,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvEdit,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.back = back;
    this.content = content;
    this.ivAvatar = ivAvatar;
    this.richEditor = richEditor;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvEdit = tvEdit;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupIntroChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityGroupIntroChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's root rather than the parent, and
    // bind needs that root.
    View root = inflater.inflate(R.layout.activity_group_intro_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With attachToParent true, the root is already added before bind runs and stays added if bind
    // throws.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityGroupIntroChangeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // A break exits this block with id set to the failed lookup, skipping the return below and
    // reaching the throw.
    missingId: {
      // Lookups run in field-name order, which fixes which id the error names when several are
      // missing.
      id = R.id.addImage;
      TextView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.richEditor;
      RichEditorView richEditor = ViewBindings.findChildViewById(rootView, id);
      if (richEditor == null) {
        break missingId;
      }

      // Each found view is cast to the field's type on assignment; a mismatched view throws
      // ClassCastException, not the missing-view error.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout fails only after all
      // eleven lookups succeed.
      return new ActivityGroupIntroChangeBinding((LinearLayout) rootView, addImage, back, content,
          ivAvatar, richEditor, title, tvCancel, tvConfirm, tvEdit, tvName, tvTime);
    }
    // Example: if only tvTime is missing, the ten earlier lookups pass and the message names the
    // resource for R.id.tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
