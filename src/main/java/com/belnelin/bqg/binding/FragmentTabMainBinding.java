/*
 * Wraps the view tree of the fragment_tab_main layout and exposes its child views as public final
 * fields, so callers do not repeat findViewById calls. Both inflate overloads inflate the layout
 * and hand the root to bind. bind looks up each required child in a fixed order and throws on the
 * first one that is absent. Only after every required lookup succeeds does bind call the private
 * constructor, which stores those references and then runs unchecked lookups for eight more views.
 * The root is held privately and returned by getRoot, and because every field is final the
 * references are never refreshed.
 */
package com.belnelin.bqg.binding;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.robinhood.ticker.TickerView;
import com.yame.comm_dealer.widget.MyDragView1;
import com.belnelin.bqg.R;
import com.belnelin.bqg.manager.autopoll.AutoPollRecyclerView;
import com.belnelin.bqg.widget.DinTextView;
import com.belnelin.bqg.widget.NoDoubleClickFrameLayout;
import com.belnelin.bqg.widget.recyclerpager.CustomRecyclerView;

/**
 * Holds the views of the fragment_tab_main layout, looked up by their IDs.
 */
public final class FragmentTabMainBinding {
  /**
   * Holds the same view that was passed to bind, cast there to RelativeLayout; it is private and
   * reached only through getRoot.
   */
  private final RelativeLayout rootView;

  /**
   * Every field from here through viewBang is non-null on a binding returned by bind, because bind
   * constructs the object only after each of these lookups has returned a view.
   */
  public final MyDragView1 adView;

  public final DinTextView dtvAllIncome;

  public final DinTextView dtvTodayIncome;

  public final NoDoubleClickFrameLayout flClickMe;

  /**
   * Declared as LinearLayout, so bind needs the view with ID fl_top to be a LinearLayout or a
   * subclass of it, or the lookup throws ClassCastException.
   */
  public final LinearLayout flTop;

  public final FrameLayout flTwo;

  public final ImageView imgDoing;

  public final ImageView imgHua;

  public final ImageView imgJingxuan;

  public final ImageView imgTopClose;

  public final ImageView ivGif;

  public final SwipeRefreshLayout layRefresh;

  public final LinearLayout llAllIncome;

  public final LinearLayout llBannerTips;

  public final LinearLayout llCard;

  public final LinearLayout llDoing;

  public final LinearLayout llJingxuan;

  public final LinearLayout llTodayIncome;

  public final LinearLayout llTop;

  public final MyDragView1 mdvNewTreasureBox;

  public final NestedScrollView nestedScrollView;

  public final RelativeLayout reAdBg;

  public final RelativeLayout reBang;

  public final RelativeLayout reDafuwen;

  public final RelativeLayout reInvite;

  public final CustomRecyclerView rvAllLook;

  /**
   * rvCash1 and rvCash2 are declared as AutoPollRecyclerView, a narrower type than rvTask's plain
   * RecyclerView, and the declared type is what bind casts each found view to.
   */
  public final AutoPollRecyclerView rvCash1;

  public final AutoPollRecyclerView rvCash2;

  public final CustomRecyclerView rvDafuwen;

  public final CustomRecyclerView rvIng;

  public final CustomRecyclerView rvInvite;

  public final RecyclerView rvTask;

  public final CustomRecyclerView rvToday;

  public final CustomRecyclerView rvTorrow;

  public final TextView tvAdTime;

  public final TickerView tvAnimNum;

  public final TextView tvDafuwenPrize;

  public final TextView tvInviteNum;

  public final TextView tvTagDes;

  public final TextView tvTodaybang;

  public final TextView tvTopGun;

  public final TextView tvTopStatus;

  public final TextView tvTorrowbang;

  public final View viewBang;

  /** Looked up by ID in the constructor; bind does not check them. */
  public final View cashIcon, ivBangBg, ivTopBg, llAnim, llDoinglist, rlBanner;

  /**
   * Like the six fields above, llSign and tvTotal are set in the constructor without a null check,
   * so each is null when the layout has no view with that ID, and callers must test it before use.
   */
  public final LinearLayout llSign;

  public final TextView tvTotal;

  /**
   * Private, so bind is the only way in. It takes the already checked references as given and does
   * no validation of its own beyond the implicit casts of the eight extra lookups it runs at the
   * end.
   */
  private FragmentTabMainBinding(RelativeLayout rootView, MyDragView1 adView,
      DinTextView dtvAllIncome, DinTextView dtvTodayIncome,
      NoDoubleClickFrameLayout flClickMe, LinearLayout flTop,
      FrameLayout flTwo, ImageView imgDoing, ImageView imgHua,
      ImageView imgJingxuan, ImageView imgTopClose, ImageView ivGif,
      SwipeRefreshLayout layRefresh, LinearLayout llAllIncome,
      LinearLayout llBannerTips, LinearLayout llCard, LinearLayout llDoing,
      LinearLayout llJingxuan, LinearLayout llTodayIncome,
      LinearLayout llTop, MyDragView1 mdvNewTreasureBox,
      NestedScrollView nestedScrollView, RelativeLayout reAdBg,
      RelativeLayout reBang, RelativeLayout reDafuwen,
      RelativeLayout reInvite, CustomRecyclerView rvAllLook,
      AutoPollRecyclerView rvCash1, AutoPollRecyclerView rvCash2,
      CustomRecyclerView rvDafuwen, CustomRecyclerView rvIng,
      CustomRecyclerView rvInvite, RecyclerView rvTask,
      CustomRecyclerView rvToday, CustomRecyclerView rvTorrow,
      TextView tvAdTime, TickerView tvAnimNum,
      TextView tvDafuwenPrize, TextView tvInviteNum, TextView tvTagDes,
      TextView tvTodaybang, TextView tvTopGun, TextView tvTopStatus,
      TextView tvTorrowbang, View viewBang) {
    this.rootView = rootView;
    this.adView = adView;
    this.dtvAllIncome = dtvAllIncome;
    this.dtvTodayIncome = dtvTodayIncome;
    this.flClickMe = flClickMe;
    this.flTop = flTop;
    this.flTwo = flTwo;
    this.imgDoing = imgDoing;
    this.imgHua = imgHua;
    this.imgJingxuan = imgJingxuan;
    this.imgTopClose = imgTopClose;
    this.ivGif = ivGif;
    this.layRefresh = layRefresh;
    this.llAllIncome = llAllIncome;
    this.llBannerTips = llBannerTips;
    this.llCard = llCard;
    this.llDoing = llDoing;
    this.llJingxuan = llJingxuan;
    this.llTodayIncome = llTodayIncome;
    this.llTop = llTop;
    this.mdvNewTreasureBox = mdvNewTreasureBox;
    this.nestedScrollView = nestedScrollView;
    this.reAdBg = reAdBg;
    this.reBang = reBang;
    this.reDafuwen = reDafuwen;
    this.reInvite = reInvite;
    this.rvAllLook = rvAllLook;
    this.rvCash1 = rvCash1;
    this.rvCash2 = rvCash2;
    this.rvDafuwen = rvDafuwen;
    this.rvIng = rvIng;
    this.rvInvite = rvInvite;
    this.rvTask = rvTask;
    this.rvToday = rvToday;
    this.rvTorrow = rvTorrow;
    this.tvAdTime = tvAdTime;
    this.tvAnimNum = tvAnimNum;
    this.tvDafuwenPrize = tvDafuwenPrize;
    this.tvInviteNum = tvInviteNum;
    this.tvTagDes = tvTagDes;
    this.tvTodaybang = tvTodaybang;
    this.tvTopGun = tvTopGun;
    this.tvTopStatus = tvTopStatus;
    this.tvTorrowbang = tvTorrowbang;
    this.viewBang = viewBang;
    // These lookups run against the root after the checked fields are set. findViewById returns
    // null for an ID that is not in the tree, and that null is stored unchanged.
    cashIcon = rootView.findViewById(R.id.cash_icon);
    ivBangBg = rootView.findViewById(R.id.iv_bang_bg);
    ivTopBg = rootView.findViewById(R.id.iv_top_bg);
    llAnim = rootView.findViewById(R.id.ll_anim);
    llDoinglist = rootView.findViewById(R.id.ll_doinglist);
    rlBanner = rootView.findViewById(R.id.rl_banner);
    // The generic findViewById result is cast to the field's type here. A view with ID ll_sign
    // that is not a LinearLayout, or a tv_total that is not a TextView, therefore throws
    // ClassCastException from the constructor rather than failing bind's null checks.
    llSign = rootView.findViewById(R.id.ll_sign);
    tvTotal = rootView.findViewById(R.id.tv_total);
  }

  /**
   * Returns the field itself, the same RelativeLayout that was passed to bind.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and no parent supplies layout parameters for
   * the root. The caller must add the root to a container itself.
   */
  public static FragmentTabMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. A non-null parent with attachToParent false is still passed to the inflater, where
   * it only supplies layout parameters.
   */
  public static FragmentTabMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from returning the parent, which is what it returns when
    // it attaches. Attaching is then done by hand below, so root always refers to the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_tab_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown with root
    // already attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds every required ID, whether it was inflated here or
   * elsewhere, and returns a new binding on each call. It throws NullPointerException naming the
   * first missing ID in lookup order, or ClassCastException when a found view or the root has an
   * unexpected class.
   */
  public static FragmentTabMainBinding bind(View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // A labelled block stands in for repeated throw statements. Each missing view breaks out with
    // id still set to its own ID, and the success path returns from inside the block, so the code
    // after the block runs only on failure.
    missingId: {
      id = R.id.ad_view;
      // Assigning to a typed local casts the generic findViewById result, so a view with this ID
      // but of another class fails with ClassCastException instead of taking the null break.
      MyDragView1 adView = rootView.findViewById(R.id.ad_view);
      if (adView == null) {
        break missingId;
      }

      id = R.id.dtv_all_income;
      DinTextView dtvAllIncome = rootView.findViewById(R.id.dtv_all_income);
      if (dtvAllIncome == null) {
        break missingId;
      }

      id = R.id.dtv_today_income;
      DinTextView dtvTodayIncome = rootView.findViewById(R.id.dtv_today_income);
      if (dtvTodayIncome == null) {
        break missingId;
      }

      id = R.id.fl_click_me;
      NoDoubleClickFrameLayout flClickMe = rootView.findViewById(R.id.fl_click_me);
      if (flClickMe == null) {
        break missingId;
      }

      id = R.id.fl_top;
      LinearLayout flTop = rootView.findViewById(R.id.fl_top);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.fl_two;
      FrameLayout flTwo = rootView.findViewById(R.id.fl_two);
      if (flTwo == null) {
        break missingId;
      }

      id = R.id.img_doing;
      ImageView imgDoing = rootView.findViewById(R.id.img_doing);
      if (imgDoing == null) {
        break missingId;
      }

      id = R.id.img_hua;
      ImageView imgHua = rootView.findViewById(R.id.img_hua);
      if (imgHua == null) {
        break missingId;
      }

      id = R.id.img_jingxuan;
      ImageView imgJingxuan = rootView.findViewById(R.id.img_jingxuan);
      if (imgJingxuan == null) {
        break missingId;
      }

      id = R.id.img_top_close;
      ImageView imgTopClose = rootView.findViewById(R.id.img_top_close);
      if (imgTopClose == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      ImageView ivGif = rootView.findViewById(R.id.iv_gif);
      if (ivGif == null) {
        break missingId;
      }

      // Order matters only for which ID is reported, since the first null ends the search. For
      // example, with both lay_refresh and ll_card absent, only lay_refresh is named.
      id = R.id.lay_refresh;
      SwipeRefreshLayout layRefresh = rootView.findViewById(R.id.lay_refresh);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.ll_all_income;
      LinearLayout llAllIncome = rootView.findViewById(R.id.ll_all_income);
      if (llAllIncome == null) {
        break missingId;
      }

      id = R.id.ll_banner_tips;
      LinearLayout llBannerTips = rootView.findViewById(R.id.ll_banner_tips);
      if (llBannerTips == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout llCard = rootView.findViewById(R.id.ll_card);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.ll_doing;
      LinearLayout llDoing = rootView.findViewById(R.id.ll_doing);
      if (llDoing == null) {
        break missingId;
      }

      id = R.id.ll_jingxuan;
      LinearLayout llJingxuan = rootView.findViewById(R.id.ll_jingxuan);
      if (llJingxuan == null) {
        break missingId;
      }

      id = R.id.ll_today_income;
      LinearLayout llTodayIncome = rootView.findViewById(R.id.ll_today_income);
      if (llTodayIncome == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(R.id.ll_top);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.mdv_new_treasure_box;
      MyDragView1 mdvNewTreasureBox = rootView.findViewById(R.id.mdv_new_treasure_box);
      if (mdvNewTreasureBox == null) {
        break missingId;
      }

      id = R.id.nested_scrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(R.id.nested_scrollView);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.re_ad_bg;
      RelativeLayout reAdBg = rootView.findViewById(R.id.re_ad_bg);
      if (reAdBg == null) {
        break missingId;
      }

      id = R.id.re_bang;
      RelativeLayout reBang = rootView.findViewById(R.id.re_bang);
      if (reBang == null) {
        break missingId;
      }

      id = R.id.re_dafuwen;
      RelativeLayout reDafuwen = rootView.findViewById(R.id.re_dafuwen);
      if (reDafuwen == null) {
        break missingId;
      }

      id = R.id.re_invite;
      RelativeLayout reInvite = rootView.findViewById(R.id.re_invite);
      if (reInvite == null) {
        break missingId;
      }

      id = R.id.rv_all_look;
      CustomRecyclerView rvAllLook = rootView.findViewById(R.id.rv_all_look);
      if (rvAllLook == null) {
        break missingId;
      }

      id = R.id.rv_cash1;
      AutoPollRecyclerView rvCash1 = rootView.findViewById(R.id.rv_cash1);
      if (rvCash1 == null) {
        break missingId;
      }

      id = R.id.rv_cash2;
      AutoPollRecyclerView rvCash2 = rootView.findViewById(R.id.rv_cash2);
      if (rvCash2 == null) {
        break missingId;
      }

      id = R.id.rv_dafuwen;
      CustomRecyclerView rvDafuwen = rootView.findViewById(R.id.rv_dafuwen);
      if (rvDafuwen == null) {
        break missingId;
      }

      id = R.id.rv_ing;
      CustomRecyclerView rvIng = rootView.findViewById(R.id.rv_ing);
      if (rvIng == null) {
        break missingId;
      }

      id = R.id.rv_invite;
      CustomRecyclerView rvInvite = rootView.findViewById(R.id.rv_invite);
      if (rvInvite == null) {
        break missingId;
      }

      // rvTask is typed as plain RecyclerView, so any RecyclerView with this ID passes, whereas
      // the CustomRecyclerView lookups around it need that class or a subclass.
      id = R.id.rv_task;
      RecyclerView rvTask = rootView.findViewById(R.id.rv_task);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.rv_today;
      CustomRecyclerView rvToday = rootView.findViewById(R.id.rv_today);
      if (rvToday == null) {
        break missingId;
      }

      id = R.id.rv_torrow;
      CustomRecyclerView rvTorrow = rootView.findViewById(R.id.rv_torrow);
      if (rvTorrow == null) {
        break missingId;
      }

      id = R.id.tv_ad_time;
      TextView tvAdTime = rootView.findViewById(R.id.tv_ad_time);
      if (tvAdTime == null) {
        break missingId;
      }

      id = R.id.tv_anim_num;
      TickerView tvAnimNum = rootView.findViewById(R.id.tv_anim_num);
      if (tvAnimNum == null) {
        break missingId;
      }

      id = R.id.tv_dafuwen_prize;
      TextView tvDafuwenPrize = rootView.findViewById(R.id.tv_dafuwen_prize);
      if (tvDafuwenPrize == null) {
        break missingId;
      }

      id = R.id.tv_invite_num;
      TextView tvInviteNum = rootView.findViewById(R.id.tv_invite_num);
      if (tvInviteNum == null) {
        break missingId;
      }

      id = R.id.tv_tag_des;
      TextView tvTagDes = rootView.findViewById(R.id.tv_tag_des);
      if (tvTagDes == null) {
        break missingId;
      }

      id = R.id.tv_todaybang;
      TextView tvTodaybang = rootView.findViewById(R.id.tv_todaybang);
      if (tvTodaybang == null) {
        break missingId;
      }

      id = R.id.tv_top_gun;
      TextView tvTopGun = rootView.findViewById(R.id.tv_top_gun);
      if (tvTopGun == null) {
        break missingId;
      }

      id = R.id.tv_top_status;
      TextView tvTopStatus = rootView.findViewById(R.id.tv_top_status);
      if (tvTopStatus == null) {
        break missingId;
      }

      id = R.id.tv_torrowbang;
      TextView tvTorrowbang = rootView.findViewById(R.id.tv_torrowbang);
      if (tvTorrowbang == null) {
        break missingId;
      }

      // viewBang is typed as View, so the only check here is presence, and a widget of any class
      // with this ID is accepted.
      id = R.id.view_bang;
      View viewBang = rootView.findViewById(R.id.view_bang);
      if (viewBang == null) {
        break missingId;
      }

      // Reached only when all required lookups succeeded. The cast of rootView to RelativeLayout
      // happens last, so a root of another class throws ClassCastException even though every child
      // was found.
      return new FragmentTabMainBinding((RelativeLayout) rootView, adView, dtvAllIncome,
          dtvTodayIncome, flClickMe, flTop, flTwo, imgDoing, imgHua, imgJingxuan, imgTopClose,
          ivGif, layRefresh, llAllIncome, llBannerTips, llCard, llDoing, llJingxuan, llTodayIncome,
          llTop, mdvNewTreasureBox, nestedScrollView, reAdBg, reBang, reDafuwen, reInvite,
          rvAllLook, rvCash1, rvCash2, rvDafuwen, rvIng, rvInvite, rvTask, rvToday, rvTorrow,
          tvAdTime, tvAnimNum, tvDafuwenPrize, tvInviteNum, tvTagDes, tvTodaybang, tvTopGun,
          tvTopStatus, tvTorrowbang, viewBang);
    }
    // getResourceName returns the full package:type/entry form. For a missing fl_two, the text is
    // the app package followed by ":id/fl_two".
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads, for example, "Missing required view with ID: <package>:id/fl_two". It
    // names only the first failing lookup, not any later ones that would also fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
