/*
 * Maps the views of one inflated layout onto typed fields in a single pass. Both inflate methods
 * build the view tree and hand its root to bind. bind looks up each required id under that root,
 * wraps the two included sub-layouts in their own bindings, and passes the results to the private
 * constructor. If any id is missing, bind throws rather than return a partial binding, so every
 * field of a built instance is non-null.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for the activity_history_search_order layout: title bar, search box, the empty notice and
 * the refreshable result list.
 */
public final class ActivityHistorySearchOrderBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, typed as the layout's top-level LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Included layouts are exposed as their own bindings rather than as raw views, so their children
   * are reached through these.
   */
  @NonNull
  public final LayoutCommonHeadBinding rlHead;

  @NonNull
  public final LayoutNoOrderBinding rlNoOrder;

  @NonNull
  public final TextView tvSearch;

  private ActivityHistorySearchOrderBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LayoutCommonHeadBinding rlHead,
      @NonNull LayoutNoOrderBinding rlNoOrder, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlHead = rlHead;
    this.rlNoOrder = rlNoOrder;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistorySearchOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistorySearchOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from it,
    // while the add below stays under this method's control.
    View root = inflater.inflate(R.layout.activity_history_search_order, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent. The view is added before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistorySearchOrderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // Lookups run in id-name order, so when several views are missing only the first in this
      // order is reported.
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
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

      id = R.id.rl_head;
      View rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }
      // The include's root is found by its include id. The sub-layout's own bind then checks that
      // sub-layout's views and can throw by itself.
      LayoutCommonHeadBinding binding_rlHead = LayoutCommonHeadBinding.bind(rlHead);

      id = R.id.rl_no_order;
      View rlNoOrder = ViewBindings.findChildViewById(rootView, id);
      if (rlNoOrder == null) {
        break missingId;
      }
      LayoutNoOrderBinding binding_rlNoOrder = LayoutNoOrderBinding.bind(rlNoOrder);

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityHistorySearchOrderBinding((LinearLayout) rootView, etSearch, ivClear,
          recyclerView, refreshLayout, binding_rlHead, binding_rlNoOrder, tvSearch);
    }
    // Turns the numeric id into its full resource name, in the form package:id/tv_search, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
