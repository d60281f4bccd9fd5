/*
 * Wraps one invite_poll_item row: inflate builds it under a given parent, attaches it on request,
 * then bind resolves the comment text and logo image. vRoot and rootView hold the same
 * LinearLayout.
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
 * Holds the views of the invite_poll_item layout, looked up by their IDs.
 */
public final class InvitePollItemBinding {
  private final LinearLayout rootView;

  public final LinearLayout vRoot;

  public final TextView commentText;

  public final ImageView logoImage;

  private InvitePollItemBinding(LinearLayout rootView, LinearLayout vRoot, TextView commentText,
      ImageView logoImage) {
    this.rootView = rootView;
    this.vRoot = vRoot;
    this.commentText = commentText;
    this.logoImage = logoImage;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static InvitePollItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params; attaching by hand
    // afterwards keeps the returned root as the item view, not the parent. parent must be non-null
    // when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.invite_poll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InvitePollItemBinding bind(View rootView) {
    int id;
    // A missing comment_text or logo_image ends the block and throws with that ID's resource name.
    missingId: {
      id = R.id.comment_text;
      TextView commentText = rootView.findViewById(id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      return new InvitePollItemBinding((LinearLayout) rootView, (LinearLayout) rootView,
          commentText, logoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
