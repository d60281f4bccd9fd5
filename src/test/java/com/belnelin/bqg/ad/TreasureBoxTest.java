/*
 * Signs in a user per test, opens the treasure box screen and waits for its rows, then works on
 * rows by position. row scrolls to the item and runs the looper so it is laid out, and text and
 * click act on a view inside it. Video progress is checked through the counters stored in
 * YdApplication. Game progress is checked by submitting a score through HttpHelper while the
 * screen is stopped.
 */
package com.belnelin.bqg.ad;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.dialog.LoadingDialog;
import com.belnelin.bqg.cpl.activity.CplGameActivity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.xiaoyouxi.SubmitScoreRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.newtreasurebox.activity.NewTreasureBoxActivity;
import com.belnelin.bqg.util.HttpHelper;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new treasure boxes (NewTreasureBoxActivity with TreasureBoxAdapter) against the stub server. */
public class TreasureBoxTest extends AppTest {
    private RecyclerView rv;

    @After
    public void fillOn() {
        // Only the second test turns fill off; this restores it for the tests that follow.
        TTAdSdk.setFillEnabled(true);
    }

    private View row(int i) {
        rv.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Returns null if the item still isn't laid out after one 50 ms looper step, so text and
        // click would then throw.
        return rv.getLayoutManager().findViewByPosition(i);
    }

    private String text(int i, int id) {
        return ((TextView) row(i).findViewById(id)).getText().toString();
    }

    private void click(int i, int id) {
        row(i).findViewById(id).performClick();
    }

    private NewTreasureBoxActivity open(ActivityController<NewTreasureBoxActivity> c) throws Exception {
        NewTreasureBoxActivity a = c.setup().get();
        rv = a.findViewById(R.id.rv_data);
        // The list is filled from the server's answer, so the looper must run until the first row
        // exists.
        waitFor(() -> rv.getChildCount() > 0);
        return a;
    }

    private void claim(int i) throws Exception {
        // Cleared first, so a success toast left from an earlier claim can't satisfy the wait.
        ShadowToast.reset();
        click(i, R.id.tv_receive);
        // The loading dialog must be showing right after the click, before the request has been
        // answered.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> "领取成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void boxesShowProgressAndVideoGameAndClaimWork() throws Exception {
        signIn("t6-box", 0);
        ActivityController<NewTreasureBoxActivity> c = Robolectric.buildActivity(NewTreasureBoxActivity.class);
        NewTreasureBoxActivity a = open(c);
        // box 1: one video; box 2 locked until box 1 is claimed
        assertEquals("观看1个视频 (0/1)", text(0, R.id.tv_single_task_progress));
        assertEquals("未领取", text(0, R.id.tv_receive));
        click(1, R.id.layout_locked);
        assertEquals("领取上一个福袋奖励后才可开启哦～", ShadowToast.getTextOfLatestToast());
        click(0, R.id.tv_receive);
        assertEquals("请先观看视频", ShadowToast.getTextOfLatestToast());
        click(0, R.id.tv_single_task_button);
        // Progress is read back from the counter the screen stores in YdApplication under this
        // key.
        waitFor(() -> YdApplication.getInstance().getInt("com.belnelin.bqg.sp_new_treasure_box_video_times_one", 0) == 1);
        assertEquals("观看1个视频 (1/1)", text(0, R.id.tv_single_task_progress));
        assertEquals("立即领取", text(0, R.id.tv_receive));
        claim(0);
        waitFor(() -> "已领取".equals(text(0, R.id.tv_receive)));
        // box 2: two videos and one game
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.layout_double_task).getVisibility());
        assertEquals("观看2个视频 (0/2)", text(1, R.id.tv_video_progress));
        assertEquals("领取1次游戏任务奖励 (0/1)", text(1, R.id.tv_game_progress));
        click(1, R.id.tv_video_button);
        click(1, R.id.tv_video_button);
        waitFor(() -> YdApplication.getInstance().getInt("com.belnelin.bqg.sp_new_treasure_box_video_times_two", 0) == 2);
        assertEquals("已完成", text(1, R.id.tv_video_button));
        click(1, R.id.tv_game_button);
        assertEquals(CplGameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The screen is stopped while the score is submitted, as if the user were in the game.
        c.pause().stop();
        boolean[] played = {false};
        // Sends a SubmitScoreRequest through HttpHelper and waits until the server reports
        // success.
        HttpHelper.send(new SubmitScoreRequest("50", 1), new HttpCallback(a, BaseResult.class) {
            @Override
            public void onSuccess(BaseResult r) {
                played[0] = r.isSuccess();
            }
        });
        waitFor(() -> played[0]);
        c.restart().start().resume(); // back from the game: its play counts
        waitFor(() -> text(1, R.id.tv_game_progress).startsWith("领取1次游戏任务奖励 (1/1)"));
        assertEquals("已完成", text(1, R.id.tv_game_button));
        claim(1);
        // box 3: games only, in the single row, whose button opens the game
        waitFor(() -> "领取2次游戏任务奖励 (0/2)".equals(text(2, R.id.tv_single_task_progress)));
        assertEquals("去试玩", text(2, R.id.tv_single_task_button));
        click(2, R.id.tv_single_task_button);
        assertEquals(CplGameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noVideoWithoutFillCountsNothing() throws Exception {
        // Nulls the RewardVideoManager singleton, so no ad loaded by an earlier test can be shown
        // here.
        Field f = RewardVideoManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // Fill is off before the screen opens, so the screen's own load fails and toasts at once.
        TTAdSdk.setFillEnabled(false);
        signIn("t6-box-nofill", 0);
        open(Robolectric.buildActivity(NewTreasureBoxActivity.class));
        assertEquals("视频加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Reset, so the second assertion proves the click produced a new toast.
        ShadowToast.reset();
        click(0, R.id.tv_single_task_button);
        settle(100);
        assertEquals("视频加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The counter stays at 0/1, since no video played.
        assertEquals("观看1个视频 (0/1)", text(0, R.id.tv_single_task_progress));
    }
}
