/*
 * Wraps home_sign for a caller that already holds the view: there is no inflate method, so bind is
 * the only entry point. It looks up five required children in a fixed order and fails on the first
 * missing one.
 */
package com.belnelin.bqg.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelin.bqg.R;

/**
 * Holds the views of the home_sign layout, looked up by their IDs.
 */
public final class HomeSignBinding {
  private final LinearLayout rootView;

  public final ImageView imgAnim;

  public final FrameLayout signFl;

  public final TextView tvAmount;

  public final TextView tvDay;

  public final TextView tvSign;

  private HomeSignBinding(LinearLayout rootView, ImageView imgAnim, FrameLayout signFl,
      TextView tvAmount, TextView tvDay, TextView tvSign) {
    this.rootView = rootView;
    this.imgAnim = imgAnim;
    this.signFl = signFl;
    this.tvAmount = tvAmount;
    this.tvDay = tvDay;
    this.tvSign = tvSign;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to LinearLayout only after all five lookups succeed, so a missing child is
   * reported before a wrong root type would be.
   */
  public static HomeSignBinding bind(View rootView) {
    int id;
    // Checks run img_anim, sign_fl, tv_amount, tv_day, tv_sign; only the first missing ID reaches
    // the exception, even when several are absent.
    missingId: {
      id = R.id.img_anim;
      ImageView imgAnim = rootView.findViewById(id);
      if (imgAnim == null) {
        break missingId;
      }

      id = R.id.sign_fl;
      FrameLayout signFl = rootView.findViewById(id);
      if (signFl == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      return new HomeSignBinding((LinearLayout) rootView, imgAnim, signFl, tvAmount, tvDay, tvSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
