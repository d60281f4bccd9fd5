/*
 * Exercises the home tab against the stub server: each test signs a user in, sets up server state
 * by posting requests straight through HttpHelper, then opens TabsActivity, clicks the second tab
 * and waits until TabMainFragment's binding shows every async load. open() fills the fields c, a,
 * f and b that the tests and helpers read afterwards, and it can be called a second time to get a
 * fresh page. The checks cover income and the sign strip, rankings with expandable breakdowns, the
 * reward video button and its cooldown, banner paging and pull-to-refresh, tickers whose handler
 * loops must end on destroy, saved drag positions, and click routing.
 */
package com.belnelin.bqg.home;

import android.Manifest;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.main.TabMainFragment;
import com.belnelin.bqg.activity.main.TabsActivity;
import com.belnelin.bqg.ad.RewardVideoManager;
import com.belnelin.bqg.adapter.home.HomeBangAdapter;
import com.belnelin.bqg.binding.FragmentTabMainBinding;
import com.belnelin.bqg.entity.home.HomeBangEntity;
import com.belnelin.bqg.entity.my.UserEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.BaseRequest;
import com.belnelin.bqg.http.request.RGetAdVideoRequest;
import com.belnelin.bqg.http.request.RGetAdVideoRewardRequest;
import com.belnelin.bqg.http.request.sign.RGetCommenSignRequest;
import com.belnelin.bqg.http.request.task.RGetTaskTimeRequest;
import com.belnelin.bqg.http.request.xiaoyouxi.SubmitScoreRequest;
import com.belnelin.bqg.http.result.AdVideoResult;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.util.HttpHelper;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home tab (TabMainFragment in TabsActivity's select tab): loads from the stub server, rankings, reward button, routes. */
public class HomeTest extends AppTest {
    /**
     * Set by open(); the fragment and its binding are found by tag only once the tab is showing
     * and its loads are in.
     */
    ActivityController<TabsActivity> c;
    TabsActivity a;
    TabMainFragment f;
    FragmentTabMainBinding b;

    /** Sends a request as the signed-in user and waits for its answer. */
    static <R extends BaseResult> R post(BaseRequest q, Class<R> c) throws InterruptedException {
        // got[0] holds the result and got[1] whether the call has finished; an array lets the
        // anonymous callback write to them.
        Object[] got = {null, false};
        HttpHelper.send(q, new HttpCallback(YdApplication.getInstance(), c) {
            @Override
            public void onSuccess(BaseResult r) { got[0] = r; }
            @Override
            public void onFinish() { got[1] = true; }
        });
        // Waits on onFinish rather than onSuccess, so a failed request still ends the wait; got[0]
        // then stays null and the cast returns null.
        waitFor(() -> (boolean) got[1]);
        return c.cast(got[0]);
    }

    /** Opens TabsActivity and its select tab as the user does, and waits for its loads. */
    void open() throws InterruptedException {
        // Granted before the activity is built, so its setup runs with both permissions already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        c = Robolectric.buildActivity(TabsActivity.class).setup();
        a = c.get();
        ((ViewGroup) a.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // The assignments inside the condition keep f and b on whatever fragment the tag finds at
        // the moment every clause holds; each clause stands for one async load: sign strip,
        // today's income, doing banner and the reward button text.
        waitFor(() -> (f = (TabMainFragment) a.getSupportFragmentManager().findFragmentByTag("tag1")) != null && f.isReady()
                && (b = f.binding).llSign.getChildCount() > 0 && b.dtvTodayIncome.length() > 0 && b.rvIng.getAdapter().getItemCount() > 0
                && b.tvAdTime.length() > 0);   // the reward button's load too
        // A short settle lets UI updates that follow the last load land before the tests assert.
        settle(300);
    }

    static List<HomeBangEntity> rows(RecyclerView rv) { return ((HomeBangAdapter) rv.getAdapter()).getData(); }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    @Test
    public void homeShowsWhatTheServerHolds() throws Exception {
        UserEntity u = signIn("t3-home", 0);
        post(new RGetCommenSignRequest(), BaseResult.class);        // signs today in: 0.05 booked
        post(new RGetTaskTimeRequest(6, -1), BaseResult.class);     // starts the ad task (type -1)
        open();
        waitFor(() -> b.rvToday.getAdapter().getItemCount() > 0 && b.rvTask.getAdapter().getItemCount() > 0
                && rows(b.rvToday).get(0).isZhankai && b.llTop.getVisibility() == View.VISIBLE);   // first breakdown, top banner
        // The one 0.05 sign-in reward is the only income so far, so today's and total income are
        // equal.
        assertEquals("0.05", b.dtvTodayIncome.getText().toString());
        assertEquals("0.05", b.dtvAllIncome.getText().toString());
        // sign strip: 7 days, today signed with its reward, tomorrow next
        assertEquals(7, b.llSign.getChildCount());
        // Child 0 of the sign strip is today, child 1 tomorrow.
        View today = b.llSign.getChildAt(0);
        assertEquals(View.VISIBLE, today.findViewById(R.id.sign_fl).getVisibility());
        assertEquals("0.05", text(today, R.id.tv_amount));
        assertEquals("明天", text(b.llSign.getChildAt(1), R.id.tv_day));
        // doing list: the started type -1 task as row type 37, placeholder hidden
        assertEquals(1, b.rvTask.getAdapter().getItemCount());
        assertEquals(37, b.rvTask.getAdapter().getItemViewType(0));
        assertEquals(View.GONE, b.llDoinglist.getVisibility());
        // doing banner: first catalogue page (4 tasks), one dot per 2
        assertEquals(4, b.rvIng.getAdapter().getItemCount());
        assertEquals(2, b.llBannerTips.getChildCount());
        assertEquals(View.GONE, b.rlBanner.getVisibility());
        // top banner "source|text"
        assertEquals(View.VISIBLE, b.llTop.getVisibility());
        assertEquals("系统消息", b.tvTopStatus.getText().toString());
        assertTrue(b.tvTopGun.getText().toString().contains("刚刚获得"));
        // today's ranking holds the user; its first row comes expanded with a breakdown
        List<HomeBangEntity> r = rows(b.rvToday);
        // Matches by user id and compares money within a tolerance, because the value is a float
        // and 0.05f is not exact.
        assertTrue(r.stream().anyMatch(e -> e.userId == u.userId && Math.abs(e.money - 0.05f) < 1e-4));
        assertTrue(r.get(0).isZhankai);
        assertFalse(r.get(0).list.isEmpty());
        waitFor(() -> b.rvAllLook.getAdapter().getItemCount() > 0);  // income ticker
        // A new user with no view booked sees the button's ready text, not a countdown.
        assertEquals("马上看", b.tvAdTime.getText().toString());
        assertEquals(View.VISIBLE, b.adView.getVisibility());
        assertEquals(View.VISIBLE, b.mdvNewTreasureBox.getVisibility());
    }

    @Test
    public void rankRowClickLoadsItsBreakdownAndFolds() throws Exception {
        UserEntity other = signIn("t3-bang-b", 0);
        post(new RGetCommenSignRequest(), BaseResult.class);
        signIn("t3-bang-a", 0);
        post(new RGetCommenSignRequest(), BaseResult.class);
        // The extra reward puts this user ahead of the other, so the other user's row is not the
        // first one.
        post(new RGetAdVideoRewardRequest(), BaseResult.class);     // earns more than other: other is not row 0
        open();
        waitFor(() -> b.rvToday.getAdapter().getItemCount() > 1 && rows(b.rvToday).get(0).isZhankai);   // row 0's breakdown in too
        settle(100);
        List<HomeBangEntity> r = rows(b.rvToday);
        // Finds the other user's row by id; p > 0 relies on the higher earner taking row 0, and
        // only row 0 starts expanded.
        int p = r.indexOf(r.stream().filter(e -> e.userId == other.userId).findFirst().get());
        assertTrue(p > 0 && !r.get(p).isZhankai);
        // Clicking a collapsed row loads its breakdown; the wait polls the entity held in r, so
        // the load must fill that same object.
        b.rvToday.findViewHolderForAdapterPosition(p).itemView.performClick();
        waitFor(() -> r.get(p).list != null && !r.get(p).list.isEmpty());
        settle(100);
        // The holder is looked up again after the load, as the adapter may have rebound the row.
        View row = b.rvToday.findViewHolderForAdapterPosition(p).itemView;
        ViewGroup items = row.findViewById(R.id.ll_items);
        assertEquals(View.VISIBLE, items.getVisibility());
        // The other user only signed in, so its breakdown is one sign-in line of 0.05.
        assertEquals("签到奖励", text(items.getChildAt(0), R.id.tv_title));
        assertEquals("0.05", text(items.getChildAt(0), R.id.tv_money));
        row.performClick();                                          // folds again
        settle(100);
        assertEquals(View.GONE, b.rvToday.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.ll_items).getVisibility());
        // Switching to yesterday's list changes the header text and swaps which recycler is
        // visible.
        b.tvTorrowbang.performClick();                               // yesterday's list
        assertEquals("昨日赚(元)", b.tvTotal.getText().toString());
        assertEquals(View.VISIBLE, b.rvTorrow.getVisibility());
        assertEquals(View.GONE, b.rvToday.getVisibility());
    }

    @Test
    public void rewardButtonPlaysVideoThenCountsDown() throws Exception {
        signIn("t3-ad", 0);
        open();
        // With fill on, the click plays a reward video and shows the reward dialog; the server
        // then counts one view for today.
        b.adView.performClick();
        waitFor(() -> f.adVideoDialog != null && f.adVideoDialog.isShowing());
        assertTrue(f.adVideoDialog.tvMessage.getText().toString().contains("恭喜获得 0.05 元"));
        assertEquals(1, post(new RGetAdVideoRequest(), AdVideoResult.class).data.todayCount);
        // After the reward the button reloads into a cooldown, shown as text that contains digits.
        waitFor(() -> b.tvAdTime.getText().toString().matches(".*\\d.*"));   // reloaded: the cooldown counts down
        b.adView.performClick();                                     // too early: refused
        assertEquals("倒计时进行中,请等待", ShadowToast.getTextOfLatestToast());
        settle(300);
        // The refused click must not reach the server, so today's count is still 1.
        assertEquals(1, post(new RGetAdVideoRequest(), AdVideoResult.class).data.todayCount);
        // Moves the main looper's clock on far enough for the countdown to run out and the ready
        // text to return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(185));   // the cooldown runs out
        assertEquals("马上看", b.tvAdTime.getText().toString());
    }

    @Test
    public void withoutAnAdTheButtonEarnsNothing() throws Exception {
        // RewardVideoManager keeps a static instance that an earlier test may have left holding a
        // loaded video; clearing it by reflection makes this test load afresh with fill off.
        Field instanceField = RewardVideoManager.class.getDeclaredField("instance");   // a fresh process: no video loaded yet
        instanceField.setAccessible(true);
        instanceField.set(null, null);
        TTAdSdk.setFillEnabled(false);                               // main and fallback videos fail to load
        signIn("t3-nofill", 0);
        open();
        b.adView.performClick();
        settle(300);
        assertEquals("暂无视频, 请稍后再试", ShadowToast.getTextOfLatestToast());
        // No dialog was ever created and no view was booked on the server.
        assertNull(f.adVideoDialog);
        assertEquals(0, post(new RGetAdVideoRequest(), AdVideoResult.class).data.todayCount);
    }

    @After
    public void fillOn() {
        TTAdSdk.setFillEnabled(true);
    }

    @Test
    public void bannerPagesItselfAndAPullFetchesTheNextPage() throws Exception {
        signIn("t3-page", 0);
        open();
        waitFor(() -> b.llBannerTips.getChildAt(1).isSelected());    // auto-paging every 3 s (from its load, maybe before open ends)
        // After one page turn the horizontal offset equals one recycler width, so each banner page
        // fills the width.
        assertEquals(b.rvIng.getWidth(), b.rvIng.computeHorizontalScrollOffset());
        // SwipeRefreshLayout gives no public way to fire its listener, so the private mListener is
        // read by reflection and called as a real pull would call it.
        Field l = SwipeRefreshLayout.class.getDeclaredField("mListener");
        l.setAccessible(true);
        // Set first, as a real pull does, so the wait below can see it drop back to false once
        // every load of the pull has ended.
        b.layRefresh.setRefreshing(true);                             // pulled down
        ((SwipeRefreshLayout.OnRefreshListener) l.get(b.layRefresh)).onRefresh();
        waitFor(() -> b.rvIng.getAdapter().getItemCount() == 2);      // catalogue page 2 of 6 tasks: 2 and one dot
        assertEquals(1, b.llBannerTips.getChildCount());
        waitFor(() -> !b.layRefresh.isRefreshing());                  // every load of the pull ends
        // With no user the per-user loads fail, and both floating buttons are expected to hide.
        YdApplication.getInstance().setUser(null);                    // signed out: the user's floats fail to load
        f.reloadData();
        waitFor(() -> b.mdvNewTreasureBox.getVisibility() == View.GONE);
        assertEquals(View.GONE, b.adView.getVisibility());
        assertEquals(View.GONE, b.mdvNewTreasureBox.getVisibility());
    }

    /**
     * Joins the text of every TextView under v, depth first, each followed by a space, so a ticker
     * row can be searched with contains(); views of other kinds add nothing.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder t = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) t.append(texts(((ViewGroup) v).getChildAt(i)));
        return t.toString();
    }

    @Test
    public void tickersRollServerEntriesWithinTheirRowCaps() throws Exception {
        UserEntity m = signIn("t3-tick-m", 0);
        // Signs in a second user with m's id as the second argument; the posts below run as this
        // second user.
        signIn("t3-tick-d", m.userId);
        post(new RGetCommenSignRequest(), BaseResult.class);         // the disciple earns: the inviter gets a share
        post(new SubmitScoreRequest("123", 1), BaseResult.class);    // a game score for the cpl ranking
        open();
        // the tickers may roll on while the page loads; each comes round to its first entry again
        waitFor(() -> b.rvInvite.getChildCount() > 0 && texts(b.rvInvite.getChildAt(0)).contains("用户" + m.userId + " 邀请好友获得"));
        waitFor(() -> b.rvDafuwen.getChildCount() > 0 && texts(b.rvDafuwen.getChildAt(0)).contains("中得到 123 分"));
        waitFor(() -> b.rvAllLook.getAdapter().getItemCount() > 0);
        // Thirty simulated seconds let each ticker roll over many times; the counts asserted next
        // show the adapters stayed at their caps rather than growing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        settle(200);
        assertEquals(5, b.rvAllLook.getAdapter().getItemCount());
        assertEquals(2, b.rvInvite.getAdapter().getItemCount());
        assertEquals(2, b.rvDafuwen.getAdapter().getItemCount());
        // Destroy must stop the loops: neither handler may still hold any of the message codes
        // listed below, or they would keep running against a dead view.
        c.pause().stop().destroy();                                  // the screen closes: its loops end with it
        for (String name : new String[]{"messageHandler", "timerHandler"}) {
            Field h = TabMainFragment.class.getDeclaredField(name);
            h.setAccessible(true);
            for (int what : new int[]{100022, 100023, 100024, 10001}) assertFalse(((Handler) h.get(f)).hasMessages(what));
        }
    }

    @Test
    public void draggedButtonsKeepTheirPlace() throws Exception {
        signIn("t3-drag", 0);
        open();
        int[] at = new int[2];
        for (View v : new View[]{b.adView, b.mdvNewTreasureBox}) {
            v.getLocationOnScreen(at);
            // Down at the view's corner plus 5, then move and up 100 px further left, so each
            // button ends away from where it started.
            for (int act : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, at[0] + 5 - (act == MotionEvent.ACTION_DOWN ? 0 : 100), at[1] + 5, 0));
        }
        settle(50);
        // The new positions are read back from preferences under the keys the fragment saves them
        // to.
        String ad = YdApplication.getInstance().getString("sp_tabmain_ad_view"), box = YdApplication.getInstance().getString("sp_tab_main_new_treasure_box_position");
        // The second open() builds a new fragment, which must read those keys into each button's
        // margins, compared as left|top.
        open();                                                      // a new page puts them back there
        assertEquals(ad, margins(b.adView));
        assertEquals(box, margins(b.mdvNewTreasureBox));
        // Guards against both keys ending up with the same value.
        assertNotEquals(ad, box);
    }

    static String margins(View v) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) v.getLayoutParams();
        return p.leftMargin + "|" + p.topMargin;
    }

    /**
     * Returns the started activity's simple class name followed by its key_index extra (-1 when
     * absent), or null if the click started nothing; e.g. AccountRecordActivity with index 1 gives
     * AccountRecordActivity1.
     */
    String route(View v) throws InterruptedException {
        shadowOf(a).clearNextStartedActivities();
        v.performClick();
        settle(100);
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "") + i.getIntExtra("com.belnelin.bqg.key_index", -1);
    }

    @Test
    public void clicksRouteThroughTheRouter() throws Exception {
        signIn("t3-route", 0);
        open();
        assertEquals("NewTreasureBoxActivity-1", route(b.mdvNewTreasureBox));
        assertEquals("AccountRecordActivity0", route(b.llTodayIncome));
        assertEquals("AccountRecordActivity1", route(b.llAllIncome));
        assertEquals("CardTicketActivity-1", route(b.llCard));
        assertEquals("InviteActivity-1", route(b.reInvite));
        assertEquals("CplGameActivity-1", route(b.reDafuwen));
        assertEquals("TaskDialogActivity-1", route(b.flClickMe));
        route(b.llDoing);                                            // broadcast: the select tab's deposit sub-tab
        // This click sends a broadcast and starts no screen, so the fragment's sub-tab is checked
        // instead of the route.
        assertEquals(3, f.getSubTab());
        // The close image hides the top banner.
        b.imgTopClose.performClick();
        assertEquals(View.GONE, b.llTop.getVisibility());
    }
}
