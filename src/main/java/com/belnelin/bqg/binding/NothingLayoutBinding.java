package com.belnelin.bqg.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds the views of the nothing_layout layout, looked up by their IDs.
 */
public final class NothingLayoutBinding {
  private final LinearLayout rootView;

  private NothingLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NothingLayoutBinding bind(View rootView) {
    return new NothingLayoutBinding((LinearLayout) rootView);
  }
}
