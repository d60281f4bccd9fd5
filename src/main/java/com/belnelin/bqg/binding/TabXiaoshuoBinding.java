/*
 * Wraps tab_xiaoshuo: a RelativeLayout holding two MyDragView1 views, a FrameLayout named
 * bookStoreContainer and a countdown TextView. inflate parses the layout with no parent, and bind
 * resolves all four children, throwing on the first one that is absent.
 */
package com.belnelin.bqg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yame.comm_dealer.widget.MyDragView1;
import com.belnelin.bqg.R;

/**
 * Holds the views of the tab_xiaoshuo layout, looked up by their IDs.
 */
public final class TabXiaoshuoBinding {
  private final RelativeLayout rootView;

  /**
   * adView and treasureBoxView share the MyDragView1 type, so a lookup of either ID that finds a
   * different view type fails on the cast.
   */
  public final MyDragView1 adView;

  public final FrameLayout bookStoreContainer;

  public final TextView countdownText;

  public final MyDragView1 treasureBoxView;

  private TabXiaoshuoBinding(RelativeLayout rootView, MyDragView1 adView,
      FrameLayout bookStoreContainer, TextView countdownText, MyDragView1 treasureBoxView) {
    this.rootView = rootView;
    this.adView = adView;
    this.bookStoreContainer = bookStoreContainer;
    this.countdownText = countdownText;
    this.treasureBoxView = treasureBoxView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static TabXiaoshuoBinding inflate(LayoutInflater inflater) {
    // Without a parent the returned root carries no layout params; the caller decides where it
    // goes.
    return bind(inflater.inflate(R.layout.tab_xiaoshuo, null, false));
  }

  public static TabXiaoshuoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ad_view;
      // findViewById is generic, so its result is cast to MyDragView1 on assignment; a view with
      // this ID of another type throws ClassCastException instead of reaching the missing-ID path.
      MyDragView1 adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.book_store_container;
      FrameLayout bookStoreContainer = rootView.findViewById(id);
      if (bookStoreContainer == null) {
        break missingId;
      }

      id = R.id.countdown_text;
      TextView countdownText = rootView.findViewById(id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.treasure_box_view;
      MyDragView1 treasureBoxView = rootView.findViewById(id);
      if (treasureBoxView == null) {
        break missingId;
      }

      return new TabXiaoshuoBinding((RelativeLayout) rootView, adView, bookStoreContainer,
          countdownText, treasureBoxView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
