/*
 * Hosts a tab that embeds a book-store web view for the logged-in user, plus two draggable
 * floating views: a reward-video button and a treasure box. Each floating view saves its position
 * in app storage as "x|y" margins. Once the view exists, the fragment lays out both views and asks
 * the server for today's ad-video quota. The reply either hides the button once the quota is used,
 * or shows it with a per-second countdown driven by a WeakHandler, after which a tap plays the
 * home reward ad. The ad SDK callback sends a reward request; its success refreshes the quota and
 * opens a reward dialog. Handler codes: 110010 countdown tick, 11003 ad-button shake, 11004
 * treasure-box shake.
 */
package com.belnelin.bqg.activity.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.iBookStar.views.YmConfig;
import com.iBookStar.views.YmWebView;
import com.yame.comm_dealer.util.DateUtils;
import com.yame.comm_dealer.util.LogUtil;
import com.yame.comm_dealer.util.ScreenUtil;
import com.yame.comm_dealer.util.StringUtil;
import com.yame.comm_dealer.util.ToastUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.BaseFragment;
import com.belnelin.bqg.activity.WeakHandler;
import com.belnelin.bqg.activity.listener.DialogCallback;
import com.belnelin.bqg.activity.dialog.RewardDialog;
import com.belnelin.bqg.ad.RewardVideoManager;
import com.belnelin.bqg.binding.TabXiaoshuoBinding;
import com.belnelin.bqg.entity.AdVideoEntity;
import com.belnelin.bqg.entity.my.UserEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.RGetAdVideoRequest;
import com.belnelin.bqg.http.request.RGetAdVideoRewardRequest;
import com.belnelin.bqg.http.result.AdVideoResult;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.manager.ActivityRouter;
import com.belnelin.bqg.manager.AnalyticsManager;
import com.belnelin.bqg.util.HttpHelper;

public class TabXiaoshuoFragment extends BaseFragment implements WeakHandler.MessageCallback {

    private TabXiaoshuoBinding binding;
    private Animation shakeAnimation;
    private WeakHandler handler;
    /**
     * This is the latest quota from the server, and the countdown decrements its time field in
     * place.
     */
    private AdVideoEntity adVideoEntity;
    /**
     * The dialog is cached until it is dismissed, then set back to null so the next call builds a
     * new one.
     */
    private RewardDialog rewardDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = TabXiaoshuoBinding.inflate(LayoutInflater.from(activity));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before requestAdVideo, because its callbacks post countdown and
        // shake messages to it.
        handler = new WeakHandler(this);
        initViews();
        viewReady = true;
        // Shaking starts only from requestAdVideo's onFinish, after the network reply, so the
        // animation is loaded by the time message 11003 first arrives.
        shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
        requestAdVideo();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        active = true;
        ImmersionBar.with(activity)
                .reset()
                .statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupAdView();
        setupTreasureBox();
        setupTreasureBoxClick();
        loadBookStore();
    }

    public void loadBookStore() {
        UserEntity userEntity = YdApplication.getInstance().getUserEntity();
        if (userEntity != null) {
            // Clearing the container first means repeated calls replace the web view rather than
            // stacking a second one.
            binding.bookStoreContainer.removeAllViews();
            // The user id is set before the web view is created and opened.
            YmConfig.setOutUserId("" + userEntity.userId);
            final YmWebView webView = new YmWebView(activity);
            binding.bookStoreContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.openBookStore();
        } else {
            // Without a user, the container keeps its previous content and only a login prompt
            // appears.
            ToastUtil.show(activity, "请先登陆");
        }
    }

    public void requestAdVideo() {
        HttpHelper.send(new RGetAdVideoRequest(), new HttpCallback(activity, AdVideoResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                AdVideoResult adVideoResult = (AdVideoResult) result;
                if (adVideoResult != null && adVideoResult.isSuccess() && adVideoResult.data != null) {
                    // Pending ticks are cleared before adVideoEntity is replaced, so only one
                    // countdown chain runs. Without this, a refresh after a reward would stack two
                    // one-second loops and count down twice as fast.
                    handler.removeMessages(110010);
                    adVideoEntity = adVideoResult.data;
                    // With todayCount 5 and count 5 the quota is used up, so the button is hidden.
                    if (adVideoEntity.todayCount >= adVideoEntity.count) {
                        binding.adView.setAnimation(null);
                        hideViews(binding.adView);
                    } else {
                        binding.adView.setAnimation(null);
                        // This runs on every successful refresh that has quota left,
                        // re-initializing the ad manager and reloading the home ad each time.
                        registerAdListener();
                        showViews(binding.adView);
                        // A positive time starts the countdown; otherwise the label is set to the
                        // ready text at once, which startRewardVideo checks.
                        if (adVideoEntity.time > 0) {
                            binding.adView.setEnabled(true);
                            updateCountdown();
                        } else {
                            binding.countdownText.setText("马上看");
                            binding.adView.setEnabled(true);
                        }
                    }
                } else {
                    binding.adView.setAnimation(null);
                    hideViews(binding.adView);
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                binding.adView.setAnimation(null);
                hideViews(binding.adView);
            }

            @Override
            public void onFinish() {
                TabXiaoshuoFragment.this.dismissLoading();
                // A visible button starts the shake loop after 200 ms. A hidden one stops the loop
                // and cancels any animation in progress.
                if (binding.adView.getVisibility() == View.VISIBLE) {
                    handler.removeMessages(11003);
                    handler.sendEmptyMessageDelayed(11003, 200);
                } else {
                    handler.removeMessages(11003);
                    if (binding.adView.getAnimation() != null)
                        binding.adView.getAnimation().cancel();
                }
            }
        });
    }

    private void setupAdView() {

        binding.adView.setOnClickListener(this::onAdViewClick);

        // The saved value is the "x|y" pair written by saveAdViewPosition, used as the left and
        // top margins.
        String savedPosition = YdApplication.getInstance().getString("sp_tabmain_ad_view");
        // The lambda stores the coordinates it receives under the same key read above, so the next
        // launch restores them.
        binding.adView.setScreen((x, y) -> saveAdViewPosition(x, y));

        if (StringUtil.isNotEmpty(savedPosition)) {
            // A malformed value, such as one missing '|' or holding non-numbers, throws and is
            // caught, leaving the layout's own placement.
            try {
                String[] strings = savedPosition.split("\\|");
                // These fresh WRAP_CONTENT params replace the view's existing params, so only the
                // two margins position it.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), 0, 0);
                binding.adView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            int screenWidth = ScreenUtil.getScreenWidth(activity);
            int screenHeight = ScreenUtil.getScreenHeight(activity);
            // The default sits 76 dp from the right edge and 120 dp above the screen bottom. For
            // example, a 1080 px wide screen at density 3 gives x = 1080 - 228 = 852.
            int x = screenWidth - (int) (ScreenUtil.getDensity(activity) * 76f);
            int y = screenHeight - ScreenUtil.dp2px(activity, 120);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.adView.getLayoutParams();
            layoutParams.setMargins(x, y, 0, 0);
            binding.adView.setLayoutParams(layoutParams);
        }
    }

    private void onAdViewClick(View view) {
        AnalyticsManager.onEvent(activity, "um_home_play_video");
        startRewardVideo();
    }
    private static void saveAdViewPosition(int x, int y) {
        String position = x + "|" + y;
        YdApplication.getInstance().putString("sp_tabmain_ad_view", position);
    }


    private void setupTreasureBox() {
        String savedPosition = YdApplication.getInstance().getString("sp_tab_main_new_treasure_box_position");
        binding.treasureBoxView.setScreen((x, y) -> saveTreasureBoxPosition(x, y));
        if (StringUtil.isNotEmpty(savedPosition)) {
            try {
                String[] strings = savedPosition.split("\\|");
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), 0, 0);
                binding.treasureBoxView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            int screenWidth = ScreenUtil.getScreenWidth(activity);
            int screenHeight = ScreenUtil.getScreenHeight(activity);
            int x = screenWidth - (int) (ScreenUtil.getDensity(activity) * 76f);
            // The box takes the same x as the ad button but sits 207 dp above the bottom, which
            // puts it 87 dp higher.
            int y = screenHeight - ScreenUtil.dp2px(activity, 207);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.treasureBoxView.getLayoutParams();
            layoutParams.setMargins(x, y, 0, 0);
            binding.treasureBoxView.setLayoutParams(layoutParams);
        }
    }

    private static void saveTreasureBoxPosition(int x, int y) {
        String position = x + "|" + y;
        YdApplication.getInstance().putString("sp_tab_main_new_treasure_box_position", position);
    }

    private void onTreasureBoxClick(View view) {
        ActivityRouter.openNewTreasureBox(activity);
    }

    private void setupTreasureBoxClick() {
        binding.treasureBoxView.setOnClickListener(this::onTreasureBoxClick);
    }


    public void startRewardVideo() {

        // Readiness is read from the label text: only the exact ready text allows playback, and
        // any countdown text shows a wait toast instead.
        if (!binding.countdownText.getText().toString().equals("马上看")) {
            ToastUtil.show(activity, "倒计时进行中,请等待");
            return;
        }


        if (binding != null) {
            RewardVideoManager.getInstance().showHomeAd(activity);
        }
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == 110010) {
            // Each tick subtracts one second. Starting at time 2, the label shows 2, then 1, then
            // 0, and on the third tick time reaches -1, the label turns ready and ticks stop.
            adVideoEntity.time = adVideoEntity.time - 1;
            if (adVideoEntity.time < 0) {
                handler.removeMessages(110010);
                binding.countdownText.setText("马上看");
            } else {
                updateCountdown();
            }
        } else if (msg.what == 11003) {
            // The pending copy is removed before resending, so at most one shake message is ever
            // queued and the loop repeats every 1000 ms.
            handler.removeMessages(11003);
            binding.adView.startAnimation(shakeAnimation);
            handler.sendEmptyMessageDelayed(11003, 1000);
        } else if (msg.what == 11004) {
            // This is the same one-second shake loop as above, applied to the treasure box.
            handler.removeMessages(11004);
            binding.treasureBoxView.startAnimation(shakeAnimation);
            handler.sendEmptyMessageDelayed(11004, 1000);
        }
    }

    private void updateCountdown() {
        // Each call both shows the time and schedules the next tick, so two calls without
        // removeMessages would start two chains.
        binding.countdownText.setText(DateUtils.formatCountdown(adVideoEntity.time));
        handler.sendEmptyMessageDelayed(110010, 1000);
    }

    // 注册广告回调
    private void registerAdListener() {
        LogUtil.log("打印穿山甲出初始化了", "打印穿山甲出初始化了");
        // Initializing, loading and setting the callback all repeat on every call, and the new
        // callback replaces the previous one.
        RewardVideoManager.getInstance().init();
        RewardVideoManager.getInstance().loadHomeAd();
        RewardVideoManager.getInstance().setHomeCallback(new RewardVideoManager.HomeRewardCallback() {
            @Override
            public void onResult(String key, boolean adState, Object any) {
                LogUtil.log("打印穿山甲回调", key);
                // Only this key triggers a reward request. Other keys, and onHomeAdError, are
                // ignored.
                if ("首页看视频配置".equals(key)) {
                    requestAdReward();
                }
            }

            @Override
            public void onHomeAdError(int code, String msg) {

            }

        });

    }


    private void requestAdReward() {
        HttpHelper.send(new RGetAdVideoRewardRequest(), new HttpCallback(activity, AdVideoResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                AdVideoResult adVideoResult = (AdVideoResult) result;
                if (adVideoResult != null) {
                    if (adVideoResult.isSuccess()) {
                        if (adVideoResult.data != null) {
                            // The quota is refreshed before the dialog opens, so the button
                            // reflects the new todayCount and countdown.
                            requestAdVideo();
                            showRewardDialog(1, adVideoResult.data);
                        }
                    } else {
                        ToastUtil.show(TabXiaoshuoFragment.this.activity, adVideoResult.msg);
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure() {
                super.onFailure();

            }
        });
    }


    // 首页视频后，弹窗
    public void showRewardDialog(int type, AdVideoEntity entity) {
        // A dialog is built only when none is cached, so the type and entity of later calls are
        // ignored while one exists.
        if (rewardDialog == null) {
            rewardDialog = new RewardDialog(activity, Gravity.CENTER, new DialogCallback() {
                // Confirming plays the home ad again, and its callback can lead to another reward
                // request and dialog.
                @Override
                public void onConfirm() {
                    //播放首页视频
                    RewardVideoManager.getInstance().showHomeAd(TabXiaoshuoFragment.this.activity);
                }

                @Override
                public void onCancel() {
                }
            }, type, entity);
        }

        // The dialog is not shown while the activity is finishing or when it is already on screen.
        if (!activity.isFinishing() && !rewardDialog.isShowing()) {
            rewardDialog.show();
        }
        // The listener is set on every call. Dismissal clears the cache so the next reward builds
        // a fresh dialog.
        rewardDialog.setOnDismissListener(this::onRewardDialogDismiss);
    }

    private void onRewardDialogDismiss(DialogInterface dialogInterface) {
        rewardDialog = null;
    }


}
