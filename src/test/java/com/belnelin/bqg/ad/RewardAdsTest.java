/*
 * Each test resets the ad manager singletons and records every callback call and fallback result
 * as a string in got. It drives loads and shows on a bare Activity, lets the looper run with
 * settle, and compares the recorded strings with taken(). The fill and watch-to-end flags on
 * TTAdSdk are switched per test to reach the success, error and fallback paths. They are restored
 * afterwards, together with the fallback manager.
 */
package com.belnelin.bqg.ad;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.fallback.FallbackAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ad managers load and show through the ad stand-in; with fill off they reach their error paths and fallbacks. */
public class RewardAdsTest extends AppTest {
    private final List<String> got = new ArrayList<>();
    private Activity a;

    @Before
    public void fresh() throws Exception {
        // the managers are process-wide singletons: start each test with none loaded
        for (Class<?> c : Arrays.asList(SplashAdManager.class, RewardVideoManager.class, GameRewardAdManager.class,
                DailyTaskRewardAdManager.class, SignInRewardAdManager.class, RewardAdManager.class)) {
            // Each class must have a static field named instance, or getDeclaredField throws and
            // the test fails in setup.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Fallback results land in the same list as callback calls, so assertions see both in
        // order.
        FallbackAdManager.getInstance().setCallback((pos, ok, o) -> got.add("fallback " + pos + " " + ok));
        // A plain Activity is enough as the host for splash views and video shows.
        a = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void fillOn() {
        // Restores the flags the tests turn off, since TTAdSdk and the fallback manager outlive a
        // single test.
        TTAdSdk.setFillEnabled(true);
        TTAdSdk.setWatchToEnd(true);
        FallbackAdManager.getInstance().reset();
    }

    /** A callback of any interface that writes down each call with its arguments. */
    private <T> T rec(Class<T> c) {
        // The handler returns null for every method, so the interface must have only void or
        // object-returning methods; a primitive return type would throw NullPointerException.
        return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{c}, (p, m, args) -> {
            // Gives the method name plus Arrays.toString of the arguments, e.g. onHomeAdError[-1,
            // no ad]; a call with no arguments gives just its name, like onSplashLoaded.
            got.add(m.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    private String taken() {
        // Returns everything recorded so far and empties the list, so each assertion covers only
        // calls since the last taken().
        String s = got.toString();
        got.clear();
        return s;
    }

    @Test
    public void splashShowsItsViewThenMovesOnOrFails() throws Exception {
        FrameLayout box = new FrameLayout(a);
        SplashAdManager m = SplashAdManager.getInstance();
        m.initAd();
        m.loadSplashAd(3000, box, rec(SplashAdCallback.class));
        settle(100);
        assertEquals("[onSplashLoaded, onSplashSkip]", taken());
        assertEquals(1, box.getChildCount());
        // With fill off, the next load reports onSplashError; box was emptied first, so a count of
        // 0 shows nothing new was added.
        TTAdSdk.setFillEnabled(false);
        box.removeAllViews();
        m.loadSplashAd(3000, box, rec(SplashAdCallback.class));
        settle(100);
        assertEquals("[onSplashError]", taken());
        assertEquals(0, box.getChildCount());
    }

    private void loadAll(RewardVideoManager m) throws Exception {
        m.init();
        m.setSignInCallback(rec(RewardVideoManager.SignInCallback.class));
        m.setThreeTaskCallback(rec(RewardVideoManager.ThreeTaskCallback.class));
        m.setFiveTaskCallback(rec(RewardVideoManager.FiveTaskCallback.class));
        m.setNewbieCallback(rec(RewardVideoManager.NewbieRewardCallback.class));
        m.setHomeCallback(rec(RewardVideoManager.HomeRewardCallback.class));
        m.setCashCallback(rec(RewardVideoManager.PrizeCallback.class));
        m.loadFirstSignInAd(1);
        m.loadSignInDetailAd(0);
        m.loadThreeTaskAd();
        m.loadFiveTaskAd();
        m.loadNewbieAd();
        m.loadHomeAd();
        m.loadCashAd();
        // settle(100) runs two 50 ms looper steps, so the load results arrive before the caller
        // checks them.
        settle(100);
    }

    private void showAll(RewardVideoManager m) throws Exception {
        m.showFirstSignInAd(a);
        m.showSignInDetailAd(a);
        m.showThreeTaskAd(a);
        m.showFiveTaskAd(a);
        m.showNewbieAd(a);
        m.showHomeAd(a);
        m.showCashAd(a);
        settle(100);
    }

    @Test
    public void rewardVideoSlotsReportTheirResults() throws Exception {
        RewardVideoManager m = RewardVideoManager.getInstance();
        loadAll(m);
        // Successful loads call nothing on the recorders; only shows report.
        assertEquals("[]", taken());
        showAll(m);
        assertEquals("[onResult[15天签到新人首次看视频签到回调, false, null], onResult[15天签到任务完成看视频回调, false, null], "
                + "onResult[3个任务看视频签到回调, false, null], onResult[5个任务看视频签到回调, false, null], "
                + "onResult[新人福袋看视频签到回调, false, null], onResult[首页看视频配置, false, null], onResult[一元提现看视频, false, null]]", taken());
        // each slot loaded its next ad and plays again
        showAll(m);
        // A second round gives seven more results, one per slot, showing each slot had another ad
        // loaded after its first show.
        assertEquals(7, got.size());
    }

    @Test
    public void rewardVideoSlotsWithoutFillReportErrorsAndFallBack() throws Exception {
        TTAdSdk.setFillEnabled(false);
        RewardVideoManager m = RewardVideoManager.getInstance();
        loadAll(m);
        // Six entries for seven loads: the newbie slot reports onLoadFailed with no arguments, and
        // the cash slot records nothing.
        assertEquals("[onSignInAdError[-1, no ad, 首次签到], onSignInAdError[-1, no ad, 签到详情签到], onThreeTaskAdError[-1, no ad, 3个任务看视频加载失败], "
                + "onFiveTaskAdError[-1, no ad, 5个任务看视频加载失败], onLoadFailed, onHomeAdError[-1, no ad]]", taken());
        showAll(m);
        // Showing unloaded slots sends the sign-in, task and home slots to their fallback
        // positions, which report false; newbie repeats onLoadFailed and cash again records
        // nothing.
        assertEquals("[fallback 首次签到优量汇看视频配置 false, fallback 签到详情优量汇看视频配置 false, fallback 3个任务优量汇看视频配置 false, "
                + "fallback 5个任务优量汇看视频配置 false, onLoadFailed, fallback 首页优量汇看视频配置 false]", taken());
    }

    @Test
    public void taskGameAndRedPacketAdsReachTheirCallbacks() throws Exception {
        DailyTaskRewardAdManager d = DailyTaskRewardAdManager.getInstance();
        d.initAd();
        d.setCallback(rec(TaskRewardCallback.class));
        d.showTaskRewardVideo(a); // nothing loaded yet: the fallback source plays and grants the reward
        settle(100);
        assertEquals("[fallback 今日任务优量汇看视频配置 true]", taken());
        SignInRewardAdManager s = SignInRewardAdManager.getInstance();
        s.initAd();
        s.setCallback(rec(TaskRewardCallback.class));
        GameRewardAdManager g = GameRewardAdManager.getInstance();
        g.initAd();
        RewardAdManager r = RewardAdManager.getInstance();
        r.initAd();
        r.setCallback(rec(TaskRewardCallback.class));
        d.loadTaskRewardVideo();
        s.loadSignInVideo();
        g.loadRewardVideo();
        r.loadFirstRewardVideo();
        r.loadSecondRewardVideo();
        r.loadThirdRewardVideo();
        r.loadFourthRewardVideo();
        settle(100);
        d.showTaskRewardVideo(a);
        s.showSignInVideo(a);
        g.showRewardVideo(a);
        r.showFirstRewardVideo(a);
        r.showSecondRewardVideo(a);
        r.showThirdRewardVideo(a);
        r.showFourthRewardVideo(a);
        settle(100);
        // Six results for seven shows: the game manager has no callback and reports through a
        // broadcast instead, which is checked below.
        assertEquals("[onResult[今日任务, false, null], onResult[7天签到, false, null], onResult[上面的大红包领取, false, null], "
                + "onResult[每日红包点击小红包看视频, false, null], onResult[每日红包开启视频红包, false, null], onResult[每日红包配置看视频, false, null]]", taken());
        assertEquals("com.belnelin.bqg.action_ad_video_nanfeng_game_success", lastBroadcast());
    }

    @Test
    public void taskGameAndRedPacketAdsWithoutFill() throws Exception {
        TTAdSdk.setFillEnabled(false);
        DailyTaskRewardAdManager d = DailyTaskRewardAdManager.getInstance();
        d.initAd();
        d.setCallback(rec(TaskRewardCallback.class));
        d.loadTaskRewardVideo();
        GameRewardAdManager g = GameRewardAdManager.getInstance();
        g.initAd();
        g.loadRewardVideo();
        RewardAdManager r = RewardAdManager.getInstance();
        r.initAd();
        r.loadFirstRewardVideo();
        settle(100);
        // The load failure surfaces as a toast whose text includes the error code -1 and its
        // message.
        assertEquals("穿山甲加载视频失败-1==no ad", ShadowToast.getTextOfLatestToast());
        d.showTaskRewardVideo(a);
        g.showRewardVideo(a); // the game is told at once that no ad plays
        settle(100);
        // With no ad, the daily task show reports onError and then plays the fallback, which
        // reports false.
        assertEquals("[onError[-1, no ad, 今日任务], fallback 今日任务优量汇看视频配置 false]", taken());
        assertEquals("com.belnelin.bqg.action_ad_video_nanfeng_game_fail", lastBroadcast());
    }

    @Test
    public void aShownVideoIsNeverShownAgain() throws Exception {
        RewardVideoManager m = RewardVideoManager.getInstance();
        loadAll(m);
        RewardAdManager r = RewardAdManager.getInstance();
        r.initAd();
        r.setCallback(rec(TaskRewardCallback.class));
        SignInRewardAdManager s = SignInRewardAdManager.getInstance();
        s.initAd();
        s.setCallback(rec(TaskRewardCallback.class));
        r.loadFirstRewardVideo();
        r.loadSecondRewardVideo();
        r.loadThirdRewardVideo();
        s.loadSignInVideo();
        settle(100);
        // the user leaves every video early, then taps again: each slot has a fresh video that plays
        for (boolean toEnd : new boolean[]{false, true}) {
            TTAdSdk.setWatchToEnd(toEnd);
            // Clears the list each round, so the final assertion only sees the watch-to-end round.
            taken();
            showAll(m);
            r.showFirstRewardVideo(a);
            r.showSecondRewardVideo(a);
            r.showThirdRewardVideo(a);
            s.showSignInVideo(a);
            settle(100);
        }
        // Eleven results, one per slot, mean each video left early in the first round was replaced
        // by a newly loaded one.
        assertEquals("[onResult[15天签到新人首次看视频签到回调, false, null], onResult[15天签到任务完成看视频回调, false, null], "
                + "onResult[3个任务看视频签到回调, false, null], onResult[5个任务看视频签到回调, false, null], "
                + "onResult[新人福袋看视频签到回调, false, null], onResult[首页看视频配置, false, null], onResult[一元提现看视频, false, null], "
                + "onResult[上面的大红包领取, false, null], onResult[每日红包点击小红包看视频, false, null], "
                + "onResult[每日红包开启视频红包, false, null], onResult[7天签到, false, null]]", taken());
        // after a video the next one fails to load: the fallback plays instead of the spent one
        DailyTaskRewardAdManager d = DailyTaskRewardAdManager.getInstance();
        d.initAd();
        d.setCallback(rec(TaskRewardCallback.class));
        d.loadTaskRewardVideo();
        settle(100);
        d.showTaskRewardVideo(a);
        // Fill goes off after the first show, so the reload that follows it fails during the next
        // settle.
        TTAdSdk.setFillEnabled(false);
        settle(100);
        // This second show finds no loaded video and goes to the fallback instead of replaying the
        // one already shown.
        d.showTaskRewardVideo(a);
        settle(100);
        assertEquals("[onResult[今日任务, false, null], onError[-1, no ad, 今日任务], fallback 今日任务优量汇看视频配置 false]", taken());
    }

    private static String lastBroadcast() {
        List<Intent> l = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Takes the last broadcast sent in this test's application; with none sent, get(-1)
        // throws.
        return l.get(l.size() - 1).getAction();
    }
}
