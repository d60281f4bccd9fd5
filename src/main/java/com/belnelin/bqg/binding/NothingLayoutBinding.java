/*
 * bind ignores the given view and returns a new empty binding on every call, so nothing is
 * checked.
 */
package com.belnelin.bqg.binding;

import android.view.View;

/**
 * Binding of the nothing_layout layout; no caller reads its views, so it holds none.
 */
public final class NothingLayoutBinding {
  private NothingLayoutBinding() {
  }

  public static NothingLayoutBinding bind(View rootView) {
    return new NothingLayoutBinding();
  }
}
