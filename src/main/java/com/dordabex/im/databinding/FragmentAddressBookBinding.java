/*
 * Builds a typed holder for fragment_address_book, including a nested binding made from the view
 * under contacts_top. inflate inflates without attaching, adds the root to the parent when asked,
 * and calls bind. bind resolves ten descendant ids in a fixed order, handing the contacts_top view
 * to LayoutContactsTopBinding.bind before moving on to the rest. A missing id ends the walk with a
 * NullPointerException that names that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordabex.im.R;
import com.dv.indexlib.widget.IndexBar;
import com.im.framework.weight.PlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of fragment_address_book. contentView is the root itself; contactsTop binds the included
 * layout_contacts_top.
 */
public final class FragmentAddressBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding object rather than a view; its source view is the one found under
   * contacts_top.
   */
  @NonNull
  public final LayoutContactsTopBinding contactsTop;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout ctAsent;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final ImageView ivAddFriend;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageView toTop;

  @NonNull
  public final TextView tvSideBarHint;

  /**
   * rootView, contentView, ctAsent and llSearch are all LinearLayout, and ivAddFriend and toTop
   * are both ImageView, so a swap between them compiles; keep the order in step with the call in
   * bind.
   */
  private FragmentAddressBookBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutContactsTopBinding contactsTop, @NonNull LinearLayout contentView,
      @NonNull LinearLayout ctAsent, @NonNull IndexBar indexBar, @NonNull ImageView ivAddFriend,
      @NonNull LinearLayout llSearch, @NonNull PlaceholderView placeholder,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rv, @NonNull ImageView toTop,
      @NonNull TextView tvSideBarHint) {
    this.rootView = rootView;
    this.contactsTop = contactsTop;
    this.contentView = contentView;
    this.ctAsent = ctAsent;
    this.indexBar = indexBar;
    this.ivAddFriend = ivAddFriend;
    this.llSearch = llSearch;
    this.placeholder = placeholder;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.toTop = toTop;
    this.tvSideBarHint = tvSideBarHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no LayoutParams until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root; the parent still shapes its
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_address_book, parent, false);
    if (attachToParent) {
      // The root is added to the parent before bind checks any child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view in lookup order, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static FragmentAddressBookBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Every lookup inside assigns id first, so a break always leaves id set to the failed lookup.
    missingId: {
      id = R.id.contacts_top;
      // Looked up as plain View, because only the nested binding's bind needs it.
      View contactsTop = ViewBindings.findChildViewById(rootView, id);
      if (contactsTop == null) {
        break missingId;
      }
      // Runs before the root cast and the remaining lookups; anything it throws leaves this method
      // at once and does not go through the missing-id message below.
      LayoutContactsTopBinding binding_contactsTop = LayoutContactsTopBinding.bind(contactsTop);

      // contentView is rootView itself; findChildViewById never matches the root, so it is cast.
      LinearLayout contentView = (LinearLayout) rootView;

      // The root cast has already run, so a root that is not a LinearLayout fails with
      // ClassCastException only after contacts_top and its nested bind succeeded.
      id = R.id.ct_asent;
      LinearLayout ctAsent = ViewBindings.findChildViewById(rootView, id);
      if (ctAsent == null) {
        break missingId;
      }

      id = R.id.index_bar;
      IndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.iv_add_friend;
      ImageView ivAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // PlaceholderView comes from outside this package; the view under placeholder must be that
      // class or the assignment throws ClassCastException.
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The lookup returns a single view, so a duplicated rv id binds only one of them.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.to_top;
      ImageView toTop = ViewBindings.findChildViewById(rootView, id);
      if (toTop == null) {
        break missingId;
      }

      // Example: with only tv_side_bar_hint absent, all nine earlier lookups succeed and the
      // message names tv_side_bar_hint.
      id = R.id.tv_side_bar_hint;
      TextView tvSideBarHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSideBarHint == null) {
        break missingId;
      }

      // binding_contactsTop is passed in place of the raw contacts_top view; the view itself is
      // not kept in a field of this class.
      return new FragmentAddressBookBinding((LinearLayout) rootView, binding_contactsTop,
          contentView, ctAsent, indexBar, ivAddFriend, llSearch, placeholder, refreshLayout, rv,
          toTop, tvSideBarHint);
    }
    // Turns the failed id into its package:type/entry name; an id unknown to the resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
