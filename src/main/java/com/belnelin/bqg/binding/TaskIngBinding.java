/*
 * Gives typed references to the views of the fragment_task_ing layout, following the same
 * inflate-then-bind path as the other bindings here. Unlike them, it nests a second binding: the
 * view found under layout_nothing is passed to NothingLayoutBinding.bind, and the result is kept
 * in place of the raw view.
 */
package com.belnelin.bqg.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belnelin.bqg.R;
import com.belnelin.bqg.widget.ListInitView;

public final class TaskIngBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final SwipeRefreshLayout layRefresh;

  /**
   * Holds the nested binding built from the layout_nothing view, so its children are reached
   * through this object rather than through a view field.
   */
  @NonNull
  public final NothingLayoutBinding nothingBinding;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ListInitView vInit;

  @NonNull
  public final LinearLayout viewNothing;

  private TaskIngBinding(@NonNull RelativeLayout root, @NonNull SwipeRefreshLayout layRefresh,
      @NonNull NothingLayoutBinding nothingBinding, @NonNull RecyclerView rvList,
      @NonNull ListInitView vInit, @NonNull LinearLayout viewNothing) {
    this.root = root;
    this.layRefresh = layRefresh;
    this.nothingBinding = nothingBinding;
    this.rvList = rvList;
    this.vInit = vInit;
    this.viewNothing = viewNothing;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaskIngBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskIngBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so that bind receives the layout's own root; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_task_ing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskIngBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.lay_refresh;
      SwipeRefreshLayout layRefresh = rootView.findViewById(id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.layout_nothing;
      View layoutNothing = rootView.findViewById(id);
      if (layoutNothing == null) {
        break missingId;
      }
      // The null check above runs first, so the nested bind never receives null. It runs before
      // rv_list, v_init and view_nothing are looked up, so anything it throws surfaces ahead of a
      // problem with those.
      NothingLayoutBinding nothingBinding = NothingLayoutBinding.bind(layoutNothing);

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.v_init;
      ListInitView vInit = rootView.findViewById(id);
      if (vInit == null) {
        break missingId;
      }

      id = R.id.view_nothing;
      LinearLayout viewNothing = rootView.findViewById(id);
      if (viewNothing == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout.
      return new TaskIngBinding((RelativeLayout) rootView, layRefresh, nothingBinding, rvList, vInit,
          viewNothing);
    }
    // For example, a missing view_nothing gives "Missing required view with ID:
    // com.belnelin.bqg:id/view_nothing".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
