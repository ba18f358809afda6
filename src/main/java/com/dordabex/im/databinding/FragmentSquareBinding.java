/*
 * Turns the fragment_square layout into typed references to nine child views: the two tab labels,
 * the search and message entries, the publish entry with its progress bar and text, and a
 * ViewPager2. inflate builds the tree and passes its root to bind. bind walks the ids in a fixed
 * order and throws on the first absent one, so a returned binding has every field set.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dordabex.im.R;

/**
 * Holds the views of R.layout.fragment_square: the recommend / mine tabs, the search, notification and
 * publish entries, the publishing progress, and the pager of the two post lists.
 */
public final class FragmentSquareBinding implements ViewBinding {
  /**
   * Handed out by getRoot, typed as LinearLayout so callers skip a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPublish;

  @NonNull
  public final ProgressBar pbPublish;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvPublishProgress;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Private. It is reached only from bind once all nine lookups have returned views.
   */
  private FragmentSquareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPublish,
      @NonNull ProgressBar pbPublish, @NonNull TextView tvMessage, @NonNull TextView tvMine,
      @NonNull TextView tvPublish, @NonNull TextView tvPublishProgress, @NonNull TextView tvRecommend,
      @NonNull TextView tvSearch, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.llPublish = llPublish;
    this.pbPublish = pbPublish;
    this.tvMessage = tvMessage;
    this.tvMine = tvMine;
    this.tvPublish = tvPublish;
    this.tvPublishProgress = tvPublishProgress;
    this.tvRecommend = tvRecommend;
    this.tvSearch = tvSearch;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: there is no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout params during inflation, and attaching is a separate addView.
   * Asking to attach with a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind needs to search.
    View root = inflater.inflate(R.layout.fragment_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent child, or ClassCastException when every
   * child is present but rootView is not a LinearLayout.
   */
  @NonNull
  public static FragmentSquareBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so after a break it still names the view that was missing.
    int id;
    // Each break leaves this block and skips the constructor, so no partial binding is ever built.
    missingId: {
      id = R.id.ll_publish;
      LinearLayout llPublish = ViewBindings.findChildViewById(rootView, id);
      if (llPublish == null) {
        break missingId;
      }

      id = R.id.pb_publish;
      ProgressBar pbPublish = ViewBindings.findChildViewById(rootView, id);
      if (pbPublish == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tv_publish_progress;
      TextView tvPublishProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishProgress == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      return new FragmentSquareBinding((LinearLayout) rootView, llPublish, pbPublish, tvMessage,
          tvMine, tvPublish, tvPublishProgress, tvRecommend, tvSearch, vp);
    }
    // getResourceName maps the id to its package:type/name string. An unnamed id throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
