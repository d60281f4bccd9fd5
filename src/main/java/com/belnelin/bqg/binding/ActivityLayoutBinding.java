/*
 * Wraps an inflated activity_layout view; bind does no ID lookups and casts the root to
 * FrameLayout for both rootView and container, so the two fields always hold the same view.
 */
package com.belnelin.bqg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belnelin.bqg.R;

/**
 * Holds the views of the activity_layout layout, looked up by their IDs.
 */
public final class ActivityLayoutBinding {
  private final FrameLayout rootView;

  public final FrameLayout container;

  private ActivityLayoutBinding(FrameLayout rootView, FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityLayoutBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_layout, null, false));
  }

  public static ActivityLayoutBinding bind(View rootView) {
    // A root that is not a FrameLayout throws ClassCastException here rather than the missing-view
    // exception the other bindings use.
    return new ActivityLayoutBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
