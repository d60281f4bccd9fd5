/*
 * Gives typed, non-null references to the views of the fragment_tab_my layout, so callers don't
 * have to look each one up. The static inflate methods build the view tree from that layout and
 * pass its root to bind. bind finds each required view by id and then either builds an instance
 * holding all of them or throws, naming the first id it could not find. Instances can only come
 * from inflate or bind. Callers reach the tree through getRoot and the public final fields, which
 * are set once in the constructor and never change.
 */
package com.belnelin.bqg.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belnelin.bqg.R;
import com.belnelin.bqg.widget.ViewPagerStop;

/**
 * The class is final and its constructor is private, so bind is the only place an instance is
 * made, and every field is assigned exactly once from a lookup that was already checked for null.
 */
public final class TabMyBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the root view to that class;
   * callers read it through getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imgDaren;

  @NonNull
  public final SimpleDraweeView ivFace;

  @NonNull
  public final ImageView ivTopBg;

  /**
   * Found by the id lay_refresh. The same id is used in TaskCplBinding and TaskIngBinding, but
   * each binding searches only the tree under its own root, so the ids don't clash.
   */
  @NonNull
  public final SwipeRefreshLayout layRefresh;

  @NonNull
  public final LinearLayout ll28;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llAlipay;

  @NonNull
  public final LinearLayout llAnswer;

  @NonNull
  public final LinearLayout llBannerTips;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llCardTicket;

  @NonNull
  public final LinearLayout llCashJilu;

  @NonNull
  public final LinearLayout llDati;

  @NonNull
  public final LinearLayout llHongbao;

  @NonNull
  public final LinearLayout llId;

  @NonNull
  public final LinearLayout llIslogin;

  @NonNull
  public final LinearLayout llJilu;

  @NonNull
  public final LinearLayout llKefu;

  @NonNull
  public final LinearLayout llLottery;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout llMyvip;

  @NonNull
  public final LinearLayout llNologin;

  @NonNull
  public final LinearLayout llOnecash;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llShouru;

  @NonNull
  public final LinearLayout llTaskJilu;

  @NonNull
  public final LinearLayout llTixianjulu;

  /**
   * Unlike the other ll fields this one is a RelativeLayout, and its lookup in bind is typed the
   * same way; if the layout put another view class under ll_viewpage, the assignment in bind would
   * fail with a ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final RelativeLayout llViewpage;

  @NonNull
  public final LinearLayout llYaoqing;

  @NonNull
  public final LinearLayout llYiyuan;

  @NonNull
  public final LinearLayout llYue;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvHongbao;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLeijiMoney;

  @NonNull
  public final TextView tvMaster;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvOnecash;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPrice;

  /**
   * Declared as plain View, so any view class placed under v_msg_red is accepted, and only View
   * methods are available on it without a cast.
   */
  @NonNull
  public final View vMsgRed;

  /**
   * Despite its v prefix this field is a LinearLayout, matching the typed lookup of v_top_margin
   * in bind.
   */
  @NonNull
  public final LinearLayout vTopMargin;

  @NonNull
  public final View view28;

  /**
   * Its type is the app's own ViewPagerStop widget, so the layout must declare that class under
   * the viewpager id for the typed lookup in bind to succeed.
   */
  @NonNull
  public final ViewPagerStop viewpager;

  /**
   * Only bind calls this, after it has checked every argument for null, which is what makes the
   * NonNull annotations on the fields hold.
   */
  private TabMyBinding(@NonNull ConstraintLayout root, @NonNull ImageView imgDaren,
      @NonNull SimpleDraweeView ivFace, @NonNull ImageView ivTopBg,
      @NonNull SwipeRefreshLayout layRefresh, @NonNull LinearLayout ll28,
      @NonNull LinearLayout llAccount, @NonNull LinearLayout llAlipay, @NonNull LinearLayout llAnswer,
      @NonNull LinearLayout llBannerTips, @NonNull LinearLayout llBg, @NonNull LinearLayout llCardTicket,
      @NonNull LinearLayout llCashJilu, @NonNull LinearLayout llDati, @NonNull LinearLayout llHongbao,
      @NonNull LinearLayout llId, @NonNull LinearLayout llIslogin, @NonNull LinearLayout llJilu,
      @NonNull LinearLayout llKefu, @NonNull LinearLayout llLottery, @NonNull LinearLayout llMsg,
      @NonNull LinearLayout llMyvip, @NonNull LinearLayout llNologin, @NonNull LinearLayout llOnecash,
      @NonNull LinearLayout llPhone, @NonNull LinearLayout llSetting, @NonNull LinearLayout llShouru,
      @NonNull LinearLayout llTaskJilu, @NonNull LinearLayout llTixianjulu,
      @NonNull RelativeLayout llViewpage, @NonNull LinearLayout llYaoqing, @NonNull LinearLayout llYiyuan,
      @NonNull LinearLayout llYue, @NonNull TextView tvAlipay, @NonNull TextView tvCash,
      @NonNull TextView tvHongbao, @NonNull TextView tvId, @NonNull TextView tvLeijiMoney,
      @NonNull TextView tvMaster, @NonNull TextView tvMsg, @NonNull TextView tvNickname,
      @NonNull TextView tvOnecash, @NonNull TextView tvPhone, @NonNull TextView tvPrice,
      @NonNull View vMsgRed, @NonNull LinearLayout vTopMargin, @NonNull View view28,
      @NonNull ViewPagerStop viewpager) {
    this.root = root;
    this.imgDaren = imgDaren;
    this.ivFace = ivFace;
    this.ivTopBg = ivTopBg;
    this.layRefresh = layRefresh;
    this.ll28 = ll28;
    this.llAccount = llAccount;
    this.llAlipay = llAlipay;
    this.llAnswer = llAnswer;
    this.llBannerTips = llBannerTips;
    this.llBg = llBg;
    this.llCardTicket = llCardTicket;
    this.llCashJilu = llCashJilu;
    this.llDati = llDati;
    this.llHongbao = llHongbao;
    this.llId = llId;
    this.llIslogin = llIslogin;
    this.llJilu = llJilu;
    this.llKefu = llKefu;
    this.llLottery = llLottery;
    this.llMsg = llMsg;
    this.llMyvip = llMyvip;
    this.llNologin = llNologin;
    this.llOnecash = llOnecash;
    this.llPhone = llPhone;
    this.llSetting = llSetting;
    this.llShouru = llShouru;
    this.llTaskJilu = llTaskJilu;
    this.llTixianjulu = llTixianjulu;
    this.llViewpage = llViewpage;
    this.llYaoqing = llYaoqing;
    this.llYiyuan = llYiyuan;
    this.llYue = llYue;
    this.tvAlipay = tvAlipay;
    this.tvCash = tvCash;
    this.tvHongbao = tvHongbao;
    this.tvId = tvId;
    this.tvLeijiMoney = tvLeijiMoney;
    this.tvMaster = tvMaster;
    this.tvMsg = tvMsg;
    this.tvNickname = tvNickname;
    this.tvOnecash = tvOnecash;
    this.tvPhone = tvPhone;
    this.tvPrice = tvPrice;
    this.vMsgRed = vMsgRed;
    this.vTopMargin = vTopMargin;
    this.view28 = view28;
    this.viewpager = viewpager;
  }

  /**
   * Returns the same view object that bind received, which is the top of the inflated tree.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static TabMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can generate layout params for the
    // root. Attach is always false here because inflating with attach set to true would return the
    // parent instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_tab_my, parent, false);
    // Passing true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as its root is a ConstraintLayout and it
   * contains every id looked up below. The lookups run in the same order as the fields are
   * declared.
   */
  @NonNull
  public static TabMyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the throw
    // below, with id still holding the id that was not found. Only the first missing view is
    // reported: if both ll_alipay and tv_cash were absent, the break at ll_alipay happens before
    // tv_cash is ever looked up.
    missingId: {
      id = R.id.img_daren;
      // findViewById is generic, so the declared type of the local decides the cast. A view of a
      // different class under this id throws ClassCastException here; it does not come back as
      // null.
      ImageView imgDaren = rootView.findViewById(id);
      if (imgDaren == null) {
        break missingId;
      }

      id = R.id.iv_face;
      SimpleDraweeView ivFace = rootView.findViewById(id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.lay_refresh;
      SwipeRefreshLayout layRefresh = rootView.findViewById(id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.ll28;
      LinearLayout ll28 = rootView.findViewById(id);
      if (ll28 == null) {
        break missingId;
      }

      id = R.id.ll_account;
      LinearLayout llAccount = rootView.findViewById(id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.ll_alipay;
      LinearLayout llAlipay = rootView.findViewById(id);
      if (llAlipay == null) {
        break missingId;
      }

      id = R.id.ll_answer;
      LinearLayout llAnswer = rootView.findViewById(id);
      if (llAnswer == null) {
        break missingId;
      }

      id = R.id.ll_banner_tips;
      LinearLayout llBannerTips = rootView.findViewById(id);
      if (llBannerTips == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = rootView.findViewById(id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.ll_card_ticket;
      LinearLayout llCardTicket = rootView.findViewById(id);
      if (llCardTicket == null) {
        break missingId;
      }

      id = R.id.ll_cash_jilu;
      LinearLayout llCashJilu = rootView.findViewById(id);
      if (llCashJilu == null) {
        break missingId;
      }

      id = R.id.ll_dati;
      LinearLayout llDati = rootView.findViewById(id);
      if (llDati == null) {
        break missingId;
      }

      id = R.id.ll_hongbao;
      LinearLayout llHongbao = rootView.findViewById(id);
      if (llHongbao == null) {
        break missingId;
      }

      id = R.id.ll_id;
      LinearLayout llId = rootView.findViewById(id);
      if (llId == null) {
        break missingId;
      }

      id = R.id.ll_islogin;
      LinearLayout llIslogin = rootView.findViewById(id);
      if (llIslogin == null) {
        break missingId;
      }

      id = R.id.ll_jilu;
      LinearLayout llJilu = rootView.findViewById(id);
      if (llJilu == null) {
        break missingId;
      }

      id = R.id.ll_kefu;
      LinearLayout llKefu = rootView.findViewById(id);
      if (llKefu == null) {
        break missingId;
      }

      id = R.id.ll_lottery;
      LinearLayout llLottery = rootView.findViewById(id);
      if (llLottery == null) {
        break missingId;
      }

      id = R.id.ll_msg;
      LinearLayout llMsg = rootView.findViewById(id);
      if (llMsg == null) {
        break missingId;
      }

      id = R.id.ll_myvip;
      LinearLayout llMyvip = rootView.findViewById(id);
      if (llMyvip == null) {
        break missingId;
      }

      id = R.id.ll_nologin;
      LinearLayout llNologin = rootView.findViewById(id);
      if (llNologin == null) {
        break missingId;
      }

      id = R.id.ll_onecash;
      LinearLayout llOnecash = rootView.findViewById(id);
      if (llOnecash == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_shouru;
      LinearLayout llShouru = rootView.findViewById(id);
      if (llShouru == null) {
        break missingId;
      }

      id = R.id.ll_task_jilu;
      LinearLayout llTaskJilu = rootView.findViewById(id);
      if (llTaskJilu == null) {
        break missingId;
      }

      id = R.id.ll_tixianjulu;
      LinearLayout llTixianjulu = rootView.findViewById(id);
      if (llTixianjulu == null) {
        break missingId;
      }

      id = R.id.ll_viewpage;
      RelativeLayout llViewpage = rootView.findViewById(id);
      if (llViewpage == null) {
        break missingId;
      }

      id = R.id.ll_yaoqing;
      LinearLayout llYaoqing = rootView.findViewById(id);
      if (llYaoqing == null) {
        break missingId;
      }

      id = R.id.ll_yiyuan;
      LinearLayout llYiyuan = rootView.findViewById(id);
      if (llYiyuan == null) {
        break missingId;
      }

      id = R.id.ll_yue;
      LinearLayout llYue = rootView.findViewById(id);
      if (llYue == null) {
        break missingId;
      }

      id = R.id.tv_alipay;
      TextView tvAlipay = rootView.findViewById(id);
      if (tvAlipay == null) {
        break missingId;
      }

      id = R.id.tv_cash;
      TextView tvCash = rootView.findViewById(id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tv_hongbao;
      TextView tvHongbao = rootView.findViewById(id);
      if (tvHongbao == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_leiji_money;
      TextView tvLeijiMoney = rootView.findViewById(id);
      if (tvLeijiMoney == null) {
        break missingId;
      }

      id = R.id.tv_master;
      TextView tvMaster = rootView.findViewById(id);
      if (tvMaster == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_onecash;
      TextView tvOnecash = rootView.findViewById(id);
      if (tvOnecash == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.v_msg_red;
      View vMsgRed = rootView.findViewById(id);
      if (vMsgRed == null) {
        break missingId;
      }

      id = R.id.v_top_margin;
      LinearLayout vTopMargin = rootView.findViewById(id);
      if (vTopMargin == null) {
        break missingId;
      }

      id = R.id.view28;
      View view28 = rootView.findViewById(id);
      if (view28 == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPagerStop viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all 47 lookups returned a view. The cast assumes the layout's root is a
      // ConstraintLayout, so a different root class fails here with a ClassCastException, after
      // every id has been found.
      return new TabMyBinding((ConstraintLayout) rootView, imgDaren, ivFace, ivTopBg, layRefresh,
          ll28, llAccount, llAlipay, llAnswer, llBannerTips, llBg, llCardTicket, llCashJilu, llDati,
          llHongbao, llId, llIslogin, llJilu, llKefu, llLottery, llMsg, llMyvip, llNologin, llOnecash,
          llPhone, llSetting, llShouru, llTaskJilu, llTixianjulu, llViewpage, llYaoqing, llYiyuan,
          llYue, tvAlipay, tvCash, tvHongbao, tvId, tvLeijiMoney, tvMaster, tvMsg, tvNickname,
          tvOnecash, tvPhone, tvPrice, vMsgRed, vTopMargin, view28, viewpager);
    }
    // getResourceName returns the full "package:type/entry" form. For example, a missing ll_yue
    // gives "com.belnelin.bqg:id/ll_yue".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown as an exception rather than returned as null, so whatever inflate
    // or bind returns is always a fully populated instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
