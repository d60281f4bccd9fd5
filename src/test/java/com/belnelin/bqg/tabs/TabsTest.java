/*
 * Runs TabsActivity under Robolectric and checks its tab switching, its app-wide broadcasts, its
 * home dialog chain, its lottery entry and its back handling. Each test calls open first, which
 * fills c and a, and the helpers then work through those two fields. Screens the activity starts
 * are read from the application's started-activity queue. next, drain and opened consume that
 * queue in order. dialog and showing read the dialogs Robolectric has recorded, and send delivers
 * a broadcast and then runs the main looper so its receivers have acted before the next assertion.
 */
package com.belnelin.bqg.tabs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.LoginActivity;
import com.belnelin.bqg.activity.XiaoshuoActivity;
import com.belnelin.bqg.activity.main.DialogQuitActivity;
import com.belnelin.bqg.activity.main.TabMainFragment;
import com.belnelin.bqg.activity.main.TabMyFragment;
import com.belnelin.bqg.activity.main.TabXiaoshuoFragment;
import com.belnelin.bqg.activity.main.TabsActivity;
import com.belnelin.bqg.activity.my.DialogHongbaoActivity;
import com.belnelin.bqg.activity.task.TaskDialogActivity;
import com.belnelin.bqg.http.result.account.HongbaoListResult;
import com.belnelin.bqg.sign15.activity.CommenSignActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main tabs, the app-wide broadcasts, the home dialog chain, the lottery entry, back. */
public class TabsTest extends AppTest {
    /**
     * Kept so a test can pause and resume the same activity later; open replaces both c and a.
     */
    ActivityController<TabsActivity> c;
    TabsActivity a;

    void open(String wxCode) throws Exception {
        open(wxCode, false);
    }

    void open(String wxCode, boolean newLogin) throws Exception {
        // A null wxCode leaves the app signed out, which moneyTabAsksSignInThenOpens relies on;
        // otherwise sign-in happens before the activity is built.
        if (wxCode != null) signIn(wxCode, 0);
        // Granted before setup so permission checks made while the activity is created already see
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // newLogin travels as the key_login_is_new extra; only
        // homeDialogChainRunsOneAtATimeToItsEnd passes true.
        c = Robolectric.buildActivity(TabsActivity.class, new Intent().putExtra("com.belnelin.bqg.key_login_is_new", newLogin)).setup();
        a = c.get();
        settle(300);
    }

    View tab(int i) {
        // Buttons are counted by child index in tab_layout; indices 2 and 3 start a screen or a
        // dialog rather than a fragment.
        return ((ViewGroup) a.findViewById(R.id.tab_layout)).getChildAt(i);
    }

    /** tab button t alone is selected and fragment f of class k alone is showing */
    void shown(int t, int f, Class<?> k) {
        // Idling first applies pending fragment transactions, so visibility is read after the
        // switch.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one of the five buttons may be selected.
        for (int i = 0; i < 5; i++) assertEquals(i == t, tab(i).isSelected());
        for (int i = 0; i < 3; i++) {
            // Button and fragment indices differ: button 1 shows tag1 and button 4 shows tag2.
            Fragment g = a.getSupportFragmentManager().findFragmentByTag("tag" + i);
            // A fragment never added is null and passes, so tabs not yet visited need not exist.
            if (i == f) assertTrue(k.isInstance(g) && g.isVisible());
            else assertTrue(g == null || g.isHidden());
        }
    }

    static Intent next() {
        // Each call removes the intent it returns, so every read consumes one started screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void drain() {
        while (next() != null) ;
    }

    /** waits for a screen of class k to be started (others skipped) */
    static Intent opened(Class<?> k) throws Exception {
        // A one-element array lets the lambda store its match, since a captured local must be
        // effectively final.
        Intent[] got = new Intent[1];
        waitFor(() -> {
            // Non-matching intents are consumed and lost; the loop stops at the first match, so
            // later intents stay queued.
            for (Intent i; got[0] == null && (i = next()) != null; )
                if (i.getComponent().getClassName().equals(k.getName())) got[0] = i;
            return got[0] != null;
        });
        return got[0];
    }

    static int showing() {
        int n = 0;
        // getShownDialogs also keeps dismissed dialogs, so only those still showing are counted.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) n++;
        return n;
    }

    /** waits for the one showing dialog to be titled title */
    static Dialog dialog(String title) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        // If any other dialog is still showing, the count is not 1 and the test fails, which
        // proves the chain shows one dialog at a time.
        assertEquals(1, showing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        return d;
    }

    static void send(String action, int data) {
        // The action is appended to the package prefix, and data goes in key_data.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.belnelin.bqg." + action).putExtra("com.belnelin.bqg.key_data", data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabButtonsSelectFragmentOrOpenScreen() throws Exception {
        open("tabs-1");
        shown(0, 0, TabXiaoshuoFragment.class);
        tab(4).performClick();
        shown(4, 2, TabMyFragment.class);
        tab(1).performClick();
        shown(1, 1, TabMainFragment.class);
        tab(0).performClick();
        shown(0, 0, TabXiaoshuoFragment.class);
        drain();
        tab(2).performClick();
        // Tab 2 starts a screen and leaves tab 0 selected, as the next line checks.
        opened(CommenSignActivity.class);
        shown(0, 0, TabXiaoshuoFragment.class);
    }

    @Test
    public void moneyTabAsksSignInThenOpens() throws Exception {
        open(null);
        tab(1).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), r.intent.getComponent().getClassName());
        // While signed out, the money tab asks for sign-in with request code 16440 and stays on
        // tab 0.
        assertEquals(16440, r.requestCode);
        shown(0, 0, TabXiaoshuoFragment.class);
        signIn("tabs-2", 0);
        // The result echoes the request's key_view, and the app is signed in by then, so tab 1
        // should show.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("com.belnelin.bqg.key_view", r.intent.getStringExtra("com.belnelin.bqg.key_view")));
        shown(1, 1, TabMainFragment.class);
    }

    @Test
    public void broadcastsSwitchTabsOrCloseScreens() throws Exception {
        open("tabs-3");
        // A second activity is built so the test can see that action_to_my finishes other screens.
        XiaoshuoActivity x = Robolectric.buildActivity(XiaoshuoActivity.class).setup().get();
        send("action_to_my", 0);
        shown(4, 2, TabMyFragment.class);
        assertTrue(x.isFinishing());
        send("action_to_cpl", 0);
        shown(1, 1, TabMainFragment.class);
        drain();
        send("action_to_main", 7);
        shown(0, 0, TabXiaoshuoFragment.class);
        // The broadcast's 7 is passed on as key_teak_dialog; the default of -1 makes a missing
        // extra fail.
        assertEquals(7, opened(TaskDialogActivity.class).getIntExtra("key_teak_dialog", -1));
        send("action_to_everyday_hongbao", 0);
        opened(CommenSignActivity.class);
        send("action_lose_account", 0);
        assertNull(YdApplication.getInstance().getUserEntity());
        // Losing the account clears the user but keeps the activity open; only action_close_app
        // finishes it.
        assertFalse(a.isFinishing());
        send("action_close_app", 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeDialogChainRunsOneAtATimeToItsEnd() throws Exception {
        open("tabs-4", true);        // a new sign-in without an inviter is asked to bind one first, once
        dialog("绑定师傅").findViewById(R.id.tv_confirm).performClick();
        dialog("新人福袋").findViewById(R.id.tv_cancel).performClick();
        // The red-packet screen receives a list whose count is 1.
        assertEquals(1, ((HongbaoListResult) opened(DialogHongbaoActivity.class).getSerializableExtra("com.belnelin.bqg.key_data")).count);
        settle(300);
        // No dialog may show while the red-packet screen is in front.
        assertEquals(0, showing());
        c.pause().resume();         // back from the red-packet screen: the chain goes on
        dialog("今日任务").findViewById(R.id.tv_cancel).performClick();
        dialog("新人红包").findViewById(R.id.tv_cancel).performClick();
        settle(300);
        assertEquals(0, showing());
        c.pause().resume();         // at its end: nothing more today
        settle(500);
        assertEquals(0, showing());
    }

    @Test
    public void lotteryAsksForVideosTillEnoughAreWatched() throws Exception {
        open("tabs-5");
        // Without the new-login extra, the chain starts at 新人福袋, so that dialog is dismissed
        // before the lottery tab is tried.
        dialog("新人福袋").findViewById(R.id.tv_cancel).performClick();
        tab(3).performClick();
        Dialog d = dialog("提示");
        // Before any video is watched, the prompt asks for 3 more.
        assertEquals("今日再看3个视频即可抽奖", ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        d.findViewById(R.id.tv_confirm).performClick();
        View tab0 = a.getSupportFragmentManager().findFragmentByTag("tag0").getView();
        // The test waits for tab 0's countdown to read 马上看 before it taps the ad view.
        waitFor(() -> "马上看".equals(((TextView) tab0.findViewById(R.id.countdown_text)).getText().toString()));
        tab0.findViewById(R.id.ad_view).performClick();     // one video watched
        dialog("看视频领奖励").findViewById(R.id.tv_cancel).performClick();
        tab(3).performClick();
        // One watched video lowers the number asked for from 3 to 2.
        assertEquals("今日再看2个视频即可抽奖", ((TextView) dialog("提示").findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void backReturnsToFirstTabThenAsksToQuit() throws Exception {
        open("tabs-6");
        tab(4).performClick();
        a.onBackPressed();
        // The first back press from tab 4 only returns to tab 0.
        shown(0, 0, TabXiaoshuoFragment.class);
        // The queue is emptied so the quit screen found next comes from the second back press.
        drain();
        a.onBackPressed();
        Intent q = opened(DialogQuitActivity.class);
        // The captured intent is used to build the quit screen twice. Cancel finishes only that
        // screen, while confirm finishes the tabs activity.
        Activity d = Robolectric.buildActivity(DialogQuitActivity.class, q).setup().get();
        d.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(d.isFinishing());
        assertFalse(a.isFinishing());
        d = Robolectric.buildActivity(DialogQuitActivity.class, q).setup().get();
        d.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
