/*
 * Wraps one treasure_box_item row: a box image area, a locked label, a receive label, a reward
 * range label, and single, game and video task views with their buttons and progress texts.
 * inflate creates the row under a parent and attaches it on request; bind looks up all seventeen
 * children in a fixed order and throws on the first missing one. Every field is final and set once
 * in the private constructor, so a binding always refers to the views it was built from.
 */
package com.belnelin.bqg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelin.bqg.R;

/**
 * Holds the views of the treasure_box_item layout, looked up by their IDs.
 */
public final class TreasureBoxItemBinding {
  private final LinearLayout rootView;

  public final FrameLayout flBox;

  public final ImageView ivBox;

  public final ImageView ivNext;

  public final LinearLayout layoutDoubleTask;

  public final LinearLayout layoutGameRow;

  /**
   * Despite its layout prefix, layoutLocked is a TextView, not a container.
   */
  public final TextView layoutLocked;

  public final LinearLayout layoutSingleTask;

  public final FrameLayout layoutTaskBg;

  public final LinearLayout layoutVideoRow;

  public final TextView tvGameButton;

  public final TextView tvGameProgress;

  public final TextView tvReceive;

  public final TextView tvRewardRange;

  public final TextView tvSingleTaskButton;

  public final TextView tvSingleTaskProgress;

  public final TextView tvVideoButton;

  public final TextView tvVideoProgress;

  /**
   * Parameter order must match the argument order in bind; eight parameters are TextViews and four
   * are LinearLayouts, so a swap would still compile and quietly bind the wrong view.
   */
  private TreasureBoxItemBinding(LinearLayout rootView, FrameLayout flBox, ImageView ivBox,
      ImageView ivNext, LinearLayout layoutDoubleTask, LinearLayout layoutGameRow,
      TextView layoutLocked, LinearLayout layoutSingleTask, FrameLayout layoutTaskBg,
      LinearLayout layoutVideoRow, TextView tvGameButton, TextView tvGameProgress,
      TextView tvReceive, TextView tvRewardRange, TextView tvSingleTaskButton,
      TextView tvSingleTaskProgress, TextView tvVideoButton, TextView tvVideoProgress) {
    this.rootView = rootView;
    this.flBox = flBox;
    this.ivBox = ivBox;
    this.ivNext = ivNext;
    this.layoutDoubleTask = layoutDoubleTask;
    this.layoutGameRow = layoutGameRow;
    this.layoutLocked = layoutLocked;
    this.layoutSingleTask = layoutSingleTask;
    this.layoutTaskBg = layoutTaskBg;
    this.layoutVideoRow = layoutVideoRow;
    this.tvGameButton = tvGameButton;
    this.tvGameProgress = tvGameProgress;
    this.tvReceive = tvReceive;
    this.tvRewardRange = tvRewardRange;
    this.tvSingleTaskButton = tvSingleTaskButton;
    this.tvSingleTaskProgress = tvSingleTaskProgress;
    this.tvVideoButton = tvVideoButton;
    this.tvVideoProgress = tvVideoProgress;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TreasureBoxItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params even when not attached; with attachToParent true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.treasure_box_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TreasureBoxItemBinding bind(View rootView) {
    int id;
    // The seventeen lookups run in alphabetical ID order. Adding a view means a new lookup here, a
    // field, a constructor parameter and an argument in the same position.
    missingId: {
      id = R.id.fl_box;
      FrameLayout flBox = rootView.findViewById(id);
      if (flBox == null) {
        break missingId;
      }

      id = R.id.iv_box;
      ImageView ivBox = rootView.findViewById(id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.layout_double_task;
      LinearLayout layoutDoubleTask = rootView.findViewById(id);
      if (layoutDoubleTask == null) {
        break missingId;
      }

      id = R.id.layout_game_row;
      LinearLayout layoutGameRow = rootView.findViewById(id);
      if (layoutGameRow == null) {
        break missingId;
      }

      id = R.id.layout_locked;
      // If layout_locked is some other type of view in the layout, this assignment throws
      // ClassCastException rather than the missing-ID exception.
      TextView layoutLocked = rootView.findViewById(id);
      if (layoutLocked == null) {
        break missingId;
      }

      id = R.id.layout_single_task;
      LinearLayout layoutSingleTask = rootView.findViewById(id);
      if (layoutSingleTask == null) {
        break missingId;
      }

      id = R.id.layout_task_bg;
      FrameLayout layoutTaskBg = rootView.findViewById(id);
      if (layoutTaskBg == null) {
        break missingId;
      }

      id = R.id.layout_video_row;
      LinearLayout layoutVideoRow = rootView.findViewById(id);
      if (layoutVideoRow == null) {
        break missingId;
      }

      id = R.id.tv_game_button;
      TextView tvGameButton = rootView.findViewById(id);
      if (tvGameButton == null) {
        break missingId;
      }

      id = R.id.tv_game_progress;
      TextView tvGameProgress = rootView.findViewById(id);
      if (tvGameProgress == null) {
        break missingId;
      }

      id = R.id.tv_receive;
      TextView tvReceive = rootView.findViewById(id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tv_reward_range;
      TextView tvRewardRange = rootView.findViewById(id);
      if (tvRewardRange == null) {
        break missingId;
      }

      id = R.id.tv_single_task_button;
      TextView tvSingleTaskButton = rootView.findViewById(id);
      if (tvSingleTaskButton == null) {
        break missingId;
      }

      id = R.id.tv_single_task_progress;
      TextView tvSingleTaskProgress = rootView.findViewById(id);
      if (tvSingleTaskProgress == null) {
        break missingId;
      }

      id = R.id.tv_video_button;
      TextView tvVideoButton = rootView.findViewById(id);
      if (tvVideoButton == null) {
        break missingId;
      }

      id = R.id.tv_video_progress;
      TextView tvVideoProgress = rootView.findViewById(id);
      if (tvVideoProgress == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens last, so a wrong root type shows up only
      // after every child was found.
      return new TreasureBoxItemBinding((LinearLayout) rootView, flBox, ivBox, ivNext,
          layoutDoubleTask, layoutGameRow, layoutLocked, layoutSingleTask, layoutTaskBg,
          layoutVideoRow, tvGameButton, tvGameProgress, tvReceive, tvRewardRange,
          tvSingleTaskButton, tvSingleTaskProgress, tvVideoButton, tvVideoProgress);
    }
    // id holds the first missing ID; if the first eleven lookups succeed and tv_receive is absent,
    // the message names tv_receive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
