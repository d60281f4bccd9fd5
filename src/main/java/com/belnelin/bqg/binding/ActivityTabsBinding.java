/*
 * Wraps activity_tabs: inflate parses the layout with no parent, and bind looks up two required
 * child views by ID and fails fast if either is absent. The RelativeLayout root fills both
 * rootView and container.
 */
package com.belnelin.bqg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelin.bqg.R;

/**
 * Holds the views of the activity_tabs layout, looked up by their IDs. The root is the container;
 * fragments go into its fl_contain.
 */
public final class ActivityTabsBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout container;

  public final TextView majiabaoButton;

  public final LinearLayout tabLayout;

  private ActivityTabsBinding(RelativeLayout rootView, RelativeLayout container,
      TextView majiabaoButton, LinearLayout tabLayout) {
    this.rootView = rootView;
    this.container = container;
    this.majiabaoButton = majiabaoButton;
    this.tabLayout = tabLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityTabsBinding inflate(LayoutInflater inflater) {
    // With a null parent the returned root carries no layout params until a caller adds it to a
    // container.
    return bind(inflater.inflate(R.layout.activity_tabs, null, false));
  }

  public static ActivityTabsBinding bind(View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the ID that was missing; if tab_layout is absent, id equals R.id.tab_layout when the
    // message is built.
    missingId: {
      id = R.id.majiabao_button;
      TextView majiabaoButton = rootView.findViewById(id);
      if (majiabaoButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ActivityTabsBinding((RelativeLayout) rootView, (RelativeLayout) rootView,
          majiabaoButton, tabLayout);
    }
    // Reached only through a break, so id is always the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
