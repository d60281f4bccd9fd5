/*
 * Gives typed references to the views of the fragment_task_cpl layout, whose root is a
 * RelativeLayout. inflate builds the tree and hands its root to bind. bind looks up ten views by
 * id, in the order the fields are declared, and builds an instance only if every one is present;
 * otherwise it throws, naming the first id it could not find.
 */
package com.belnelin.bqg.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelin.bqg.R;
import com.belnelin.bqg.widget.ListInitView;

public final class TaskCplBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView imgAct;

  @NonNull
  public final SwipeRefreshLayout layRefresh;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout reActivity;

  /**
   * The three RecyclerView fields come from three separate ids, rv_cate, rv_list and rv_top, so
   * each one refers to a different view in the layout.
   */
  @NonNull
  public final RecyclerView rvCate;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final TextView tvDes;

  /**
   * Typed as the app's ListInitView, so the layout must declare that class under v_init.
   */
  @NonNull
  public final ListInitView vInit;

  private TaskCplBinding(@NonNull RelativeLayout root, @NonNull ImageView imgAct,
      @NonNull SwipeRefreshLayout layRefresh, @NonNull LinearLayout llTips,
      @NonNull LinearLayout llTop, @NonNull RelativeLayout reActivity, @NonNull RecyclerView rvCate,
      @NonNull RecyclerView rvList, @NonNull RecyclerView rvTop, @NonNull TextView tvDes,
      @NonNull ListInitView vInit) {
    this.root = root;
    this.imgAct = imgAct;
    this.layRefresh = layRefresh;
    this.llTips = llTips;
    this.llTop = llTop;
    this.reActivity = reActivity;
    this.rvCate = rvCate;
    this.rvList = rvList;
    this.rvTop = rvTop;
    this.tvDes = tvDes;
    this.vInit = vInit;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaskCplBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskCplBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so that the layout's own root, not the parent, comes back and reaches bind;
    // any attaching is done by the addView call below.
    View root = inflater.inflate(R.layout.fragment_task_cpl, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskCplBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break jumps past the constructor call to the throw below, so only the first missing id is
    // reported.
    missingId: {
      id = R.id.img_act;
      ImageView imgAct = rootView.findViewById(id);
      if (imgAct == null) {
        break missingId;
      }

      id = R.id.lay_refresh;
      SwipeRefreshLayout layRefresh = rootView.findViewById(id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = rootView.findViewById(id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.re_activity;
      RelativeLayout reActivity = rootView.findViewById(id);
      if (reActivity == null) {
        break missingId;
      }

      id = R.id.rv_cate;
      RecyclerView rvCate = rootView.findViewById(id);
      if (rvCate == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_top;
      RecyclerView rvTop = rootView.findViewById(id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.v_init;
      ListInitView vInit = rootView.findViewById(id);
      if (vInit == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; a different root class fails here
      // even after all ten lookups have succeeded.
      return new TaskCplBinding((RelativeLayout) rootView, imgAct, layRefresh, llTips, llTop,
          reActivity, rvCate, rvList, rvTop, tvDes, vInit);
    }
    // For example, a missing rv_list gives "Missing required view with ID:
    // com.belnelin.bqg:id/rv_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
