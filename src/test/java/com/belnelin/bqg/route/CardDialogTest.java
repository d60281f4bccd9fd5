/*
 * Tests the dialog-style activities ActivityRouter opens for card and reward results: open() calls
 * a router method from a plain host activity, starts the intent it produced, and clears earlier
 * broadcasts so sent() reports only what the dialog sends. Each test checks the texts and
 * visibility built from the amounts and ticket lists passed in, then clicks a button and checks
 * that the screen finishes and which app-wide broadcasts went out. Broadcasts are written as
 * action names without the package prefix, with the int key_data extra in brackets. The last test
 * opens the exchange dialog from the jingcai web screen and checks its copy button.
 */
package com.belnelin.bqg.route;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.dialogactivity.ExchangeDialog;
import com.belnelin.bqg.activity.jincai.JingcaiWebViewActivity;
import com.belnelin.bqg.entity.cardticket.TicketEntity;
import com.belnelin.bqg.entity.task.TaskUploadStepEntity;
import com.belnelin.bqg.manager.ActivityRouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Card and reward dialogs: each shows what ActivityRouter hands it; its buttons broadcast and close. */
public class CardDialogTest extends AppTest {
    /**
     * Package prefix of the app's actions and extras; sent() strips it from actions and uses it to
     * build the key_data extra's name.
     */
    private static final String K = "com.belnelin.bqg.";

    /**
     * A mutable one-item list holding a ticket with only its amount and scope set.
     */
    private static List<TicketEntity> tickets(float num, int scope) {
        TicketEntity t = new TicketEntity();
        t.voucherNum = num;
        t.voucherScope = scope;
        return new ArrayList<>(Arrays.asList(t));
    }

    /** Calls the router from a screen and starts the dialog screen it asks for. */
    private static ActivityController<? extends Activity> open(Consumer<Activity> route) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        route.accept(host);
        Intent i = shadowOf(host).getNextStartedActivity();
        // Cleared after the router call and before the dialog starts, so nothing the host or
        // router sent is counted.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        try {
            // Loads the dialog class from the intent's component name, so one helper serves every
            // dialog; an unknown class fails the test.
            return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The app-wide broadcasts sent since the dialog opened, as "action[key_data]". */
    private static String sent() {
        StringBuilder s = new StringBuilder();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            s.append(i.getAction().replace(K, "")).append(i.hasExtra(K + "key_data") ? "[" + i.getIntExtra(K + "key_data", -1) + "]" : "").append(' ');
        return s.toString().trim();
    }

    @Test
    public void asoDialogShowsRewardAndRoutesToCards() {
        TaskUploadStepEntity step = new TaskUploadStepEntity();
        step.reward = 1.2f;
        List<TaskUploadStepEntity> steps = Arrays.asList(step);
        YdApplication.getInstance().putBoolean("new_task_one", true); // as the splash leaves it
        ActivityController<? extends Activity> c = open(h -> ActivityRouter.openASoDialog(h, steps, 3, 0.5f, tickets(2f, 1), 1, tickets(1f, 0)));
        Activity a = c.get();
        // The prize adds the step reward and the card bonus: 1.2 + 0.5 = 1.7.
        assertEquals("+1.7元", text(a, R.id.tv_prize));
        assertEquals("奖励卡已+0.5", text(a, R.id.tv_card));
        assertEquals("¥2", text(a, R.id.tv_price));
        assertEquals(a.getString(R.string.card1), text(a, R.id.tv_name));
        assertEquals("你又获得1张「金牌」奖励卡(明日可用)", text(a, R.id.tv_tomorrow));
        assertEquals("# 今日还有1张未使用的奖励卡 #", text(a, R.id.tv_tag_tips));
        assertEquals("注：今日可用", text(a, R.id.tv_status));
        assertTrue(shown(a, R.id.tv_more1) && !shown(a, R.id.tv_more));
        a.findViewById(R.id.layout).performClick(); // new-task flow: the background doesn't close
        assertFalse(a.isFinishing());
        a.findViewById(R.id.tv_more1).performClick();
        assertTrue(a.isFinishing());
        c.destroy();
        assertEquals("action_to_main[2]", sent()); // silver card: the task dialog's second page

        // outside the new-task flow the background closes it, and closing tells the task screens
        YdApplication.getInstance().putBoolean("new_task_one", false);
        // With no bonus and no tickets the prize is the step reward alone, 1.2, and both card
        // layouts stay hidden.
        c = open(h -> ActivityRouter.openASoDialog(h, steps, 0, 0f, null, 0, null));
        a = c.get();
        assertEquals("+1.2元", text(a, R.id.tv_prize));
        assertFalse(shown(a, R.id.layout1) || shown(a, R.id.layout_card));
        a.findViewById(R.id.layout).performClick();
        assertTrue(a.isFinishing());
        c.destroy();
        assertEquals("action_to_task_activity", sent());
    }

    @Test
    public void cpaPhotoDialogByType() {
        // Tickets only in the last slot: the card shows as awaiting review, and the only way out
        // is the close image, which sends nothing.
        ActivityController<? extends Activity> c = open(h -> ActivityRouter.openCpaPhotoDialog(h, 1f, 2f, null, 2, tickets(3f, 2)));
        Activity a = c.get();
        assertEquals("¥3", text(a, R.id.tv_price));
        assertEquals(a.getString(R.string.card2), text(a, R.id.tv_name));
        assertEquals("注：审核通过后获得", text(a, R.id.tv_status));
        assertEquals("# 审核通过后，可再得1张奖励卡 #", text(a, R.id.tv_tag_tips));
        assertTrue(shown(a, R.id.layout1) && shown(a, R.id.img_close) && !shown(a, R.id.tv_more));
        a.findViewById(R.id.img_close).performClick();
        assertTrue(a.isFinishing());
        c.destroy();
        assertEquals("", sent());

        // Tickets in the earlier slot instead: the card is usable today and the more button sends
        // action_to_main with key_data.
        c = open(h -> ActivityRouter.openCpaPhotoDialog(h, 1f, 2f, tickets(1f, 4), 1, null));
        a = c.get();
        assertEquals("注：今日可用", text(a, R.id.tv_status));
        a.findViewById(R.id.tv_more).performClick();
        assertTrue(a.isFinishing());
        assertEquals("action_to_main[1]", sent());

        // No tickets at all: the card layout is hidden and the button sends action_to_upload
        // without an extra.
        c = open(h -> ActivityRouter.openCpaPhotoDialog(h, 1f, 2f, null, 2, null));
        a = c.get();
        assertEquals("继续赚钱 >", text(a, R.id.tv_more));
        assertFalse(shown(a, R.id.layout1));
        a.findViewById(R.id.tv_more).performClick();
        assertEquals("action_to_upload", sent());
    }

    @Test
    public void cplCardDialogShowsAmountsAndCloses() {
        ActivityController<? extends Activity> c = open(h -> ActivityRouter.openCplCardDialog(h, 1.5f, 0.35f, null, 1, tickets(5f, 0)));
        Activity a = c.get();
        assertEquals("+0.35", text(a, R.id.tv_money));
        assertEquals("奖励卡已+1.5", text(a, R.id.tv_card));
        assertEquals("¥5", text(a, R.id.tv_price));
        assertEquals("注：明日可用", text(a, R.id.tv_status));
        assertEquals("# 恭喜你又获得1张奖励卡 #", text(a, R.id.tv_tag_tips));
        assertTrue(shown(a, R.id.img_close) && !shown(a, R.id.tv_more));
        a.findViewById(R.id.img_close).performClick();
        assertTrue(a.isFinishing());
        c.destroy();
        assertEquals("action_to_task_activity", sent());
    }

    @Test
    public void xianwanCardDialogBroadcastsByMode() {
        // Mode 1 with a ticket: the button asks the user to earn with the card and sends
        // action_xianwan_card without key_data.
        ActivityController<? extends Activity> c = open(h -> ActivityRouter.openXianwanCardDialog(h, tickets(2.5f, 4), 1));
        Activity a = c.get();
        assertEquals("用奖励卡赚钱 >", text(a, R.id.tv_more));
        assertEquals("¥2.5", text(a, R.id.tv_price));
        assertEquals("# 今日还有1张未使用的「金牌」奖励卡 #", text(a, R.id.tv_tag_tips));
        a.findViewById(R.id.tv_more).performClick();
        assertTrue(a.isFinishing());
        assertEquals("action_xianwan_card", sent());

        // Mode 0 without tickets only acknowledges: no card layout and no broadcast.
        c = open(h -> ActivityRouter.openXianwanCardDialog(h, null, 0));
        a = c.get();
        assertEquals("我知道了", text(a, R.id.tv_more));
        assertFalse(shown(a, R.id.layout1));
        a.findViewById(R.id.tv_more).performClick();
        assertTrue(a.isFinishing());
        assertEquals("", sent());
    }

    @Test
    public void exchangeDialogFromJingcaiPageCopiesQq() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The expected QQ is read from the config key contactQQ through RouterTest's helper, so
        // the test does not hard-code it.
        String qq = RouterTest.config(host, "contactQQ");
        ActivityRouter.openJingcaiWeb(host, "jingcai.html");
        JingcaiWebViewActivity page = Robolectric.buildActivity(JingcaiWebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        page.exchange(); // the page's "兑换" button
        settle(100);
        // The exchange dialog is a Dialog, not an activity, so it is taken from ShadowDialog
        // rather than from a started intent.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ExchangeDialog && d.isShowing());
        assertEquals(qq, ((TextView) d.findViewById(R.id.tv_qq)).getText().toString());
        d.findViewById(R.id.tv_copy).performClick();
        ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(qq, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        // Copying also dismisses the dialog.
        assertFalse(d.isShowing());
    }
}
