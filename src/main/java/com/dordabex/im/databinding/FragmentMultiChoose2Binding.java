/*
 * Turns the fragment_multi_choose2 layout into typed view references. inflate creates the tree
 * from the resource and passes its root to bind, which resolves eleven children by id, one after
 * another, and only then builds the binding. Two of them are RecyclerViews, recyclerView and
 * searchRv, and both are required, so the layout must declare both ids. The binding keeps nothing
 * but these final fields, so every lookup is paid for once, at bind time.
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
import com.im.framework.weight.PlaceholderView;
import com.im.widget.SideBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of fragment_multi_choose2, the @-member chooser with its own search result list.
 */
public final class FragmentMultiChoose2Binding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts to LinearLayout only after all eleven lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView searchRv;

  @NonNull
  public final SideBarLayout sidebar;

  @NonNull
  public final TextView tvChooseMore;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvPlaceholder;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Private. bind is its only caller and hands over views already checked for null.
   */
  private FragmentMultiChoose2Binding(@NonNull LinearLayout rootView, @NonNull EditText edtSearch,
      @NonNull PlaceholderView placeholder, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView searchRv,
      @NonNull SideBarLayout sidebar, @NonNull TextView tvChooseMore, @NonNull TextView tvClose,
      @NonNull TextView tvPlaceholder, @NonNull TextView tvSure, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.placeholder = placeholder;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchRv = searchRv;
    this.sidebar = sidebar;
    this.tvChooseMore = tvChooseMore;
    this.tvClose = tvClose;
    this.tvPlaceholder = tvPlaceholder;
    this.tvSure = tvSure;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiChoose2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent layout params and stays unattached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentMultiChoose2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root rather than the parent.
    // Attaching, when asked, is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_multi_choose2, parent, false);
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
  public static FragmentMultiChoose2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // findChildViewById searches only beneath rootView's children and returns null when rootView
    // is not a ViewGroup. A plain View root is therefore reported as missing edt_search.
    missingId: {
      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.placeholder;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // search_rv and recycler_view share a type, so swapped ids in the layout would still bind
      // without error, each field holding the other list.
      id = R.id.search_rv;
      RecyclerView searchRv = ViewBindings.findChildViewById(rootView, id);
      if (searchRv == null) {
        break missingId;
      }

      id = R.id.sidebar;
      SideBarLayout sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }

      id = R.id.tv_choose_more;
      TextView tvChooseMore = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseMore == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // tv_placeholder is a TextView distinct from the placeholder view resolved earlier, and a
      // layout needs both ids.
      id = R.id.tv_placeholder;
      TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // The cast comes last, so a root of the wrong type raises ClassCastException only when every
      // child was found. A missing child is reported first.
      return new FragmentMultiChoose2Binding((LinearLayout) rootView, edtSearch, placeholder,
          recyclerView, refreshLayout, searchRv, sidebar, tvChooseMore, tvClose, tvPlaceholder,
          tvSure, tvTitleName);
    }
    // Resolves the int id held at the break to its package:type/name form for the message. An id
    // with no resource name throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
