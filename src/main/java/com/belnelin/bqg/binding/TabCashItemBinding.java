/*
 * Wraps one tab_cash_item row with an avatar image and two text views; inflate creates the row
 * under a parent and attaches it on request, and bind checks that all three children exist before
 * building the binding around the LinearLayout root.
 */
package com.belnelin.bqg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelin.bqg.R;

/**
 * Holds the views of the tab_cash_item layout, looked up by their IDs.
 */
public final class TabCashItemBinding {
  private final LinearLayout rootView;

  public final ImageView avatarImage;

  public final TextView nameText;

  public final TextView titleText;

  private TabCashItemBinding(LinearLayout rootView, ImageView avatarImage, TextView nameText,
      TextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TabCashItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params even when not attached; with attachToParent true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.tab_cash_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TabCashItemBinding bind(View rootView) {
    int id;
    // Lookups go avatar_image, name_text, title_text; the first null result breaks out with id set
    // to that view's ID, which becomes the exception message.
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new TabCashItemBinding((LinearLayout) rootView, avatarImage, nameText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
