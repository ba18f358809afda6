/*
 * Gives typed access to the views of the activity_published_articles layout: an EditText, two
 * LinearLayouts, a RecyclerView, a TextView and the LinearLayout root. inflate builds the layout
 * and passes its root to bind. bind looks up the five child views by id in a fixed order and
 * either constructs the instance or throws naming the first id it could not find.
 */
package com.dordabex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;

/**
 * Views of activity_published_articles; every field is non-null once bind returns.
 */
public final class ActivityPublishedArticlesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llComfirm;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCount;

  private ActivityPublishedArticlesBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull LinearLayout llBack, @NonNull LinearLayout llComfirm,
      @NonNull RecyclerView rv, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.llBack = llBack;
    this.llComfirm = llComfirm;
    this.rv = rv;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishedArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityPublishedArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps root pointing at the inflated layout;
    // with true the inflater would return the parent.
    View root = inflater.inflate(R.layout.activity_published_articles, parent, false);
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
  public static ActivityPublishedArticlesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.et_content;
      // The search covers every depth below rootView; if an id occurs more than once, the match
      // inside the earliest child wins.
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_comfirm;
      LinearLayout llComfirm = ViewBindings.findChildViewById(rootView, id);
      if (llComfirm == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Example: with only tv_count absent, the four earlier lookups succeed and the break leaves
      // id at tv_count, so the message names that id.
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all five lookups, so a missing view is reported before a
      // wrong root type.
      return new ActivityPublishedArticlesBinding((LinearLayout) rootView, etContent, llBack,
          llComfirm, rv, tvCount);
    }
    // Reached only by a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
