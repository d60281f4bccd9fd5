/*
 * Drives each ActivityRouter entry point from a bare Robolectric host activity. For every route it
 * checks, as one compact string, which screen starts, with which extras and request code, or which
 * broadcast is sent instead. The helper go clears earlier broadcasts, runs the route and takes the
 * single started intent off the host's shadow. It prints the short class name and then the extras
 * sorted by key, with the package prefix K removed, and is compares that string with the expected
 * one. setUp loads the config before each test, because several expected urls come from
 * ConfigManager.buildUrl and the kefu routes.
 */
package com.belnelin.bqg.route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.activity.HelpActivity;
import com.belnelin.bqg.activity.callback.ConfigCallback;
import com.belnelin.bqg.entity.JumpEntity;
import com.belnelin.bqg.entity.task.TaskEntity;
import com.belnelin.bqg.entity.xiaoyouxi.NanfengGaneCommenEntity;
import com.belnelin.bqg.guard.ActionGuard;
import com.belnelin.bqg.manager.ActivityRouter;
import com.belnelin.bqg.manager.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.TreeSet;
import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ActivityRouter: what each open* and the task and jump dispatchers start, with which extras. */
public class RouterTest extends AppTest {
    /**
     * Package prefix removed from extra keys and broadcast actions, so "com.belnelin.bqg.key_url"
     * prints as "key_url".
     */
    private static final String K = "com.belnelin.bqg.";
    /**
     * Activity every route is started from. It is rebuilt before each test, so its shadow's queues
     * of started intents begin empty.
     */
    private Activity host;

    /** Loads the server's config into the app, as the app does on its first need of a value. */
    static String config(Activity a, String key) throws InterruptedException {
        // One-slot array, so the anonymous callback can hand the value back. Null means no answer
        // has come yet.
        String[] v = new String[1];
        ActionGuard.fetchConfig(a, key, new ConfigCallback() {
            @Override
            public void onSuccess(String data) {
                v[0] = data;
            }

            // An error leaves v[0] null, so a failure does not satisfy the wait below.
            @Override
            public void onError() {
            }
        });
        // The answer may arrive after fetchConfig returns, so the value is read only once the slot
        // is filled.
        waitFor(() -> v[0] != null);
        return v[0];
    }

    @Before
    public void setUp() throws Exception {
        // setup() takes the host through create, start and resume, so it can start other
        // activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Fetched before each test so ConfigManager already holds the config that the kefu and
        // buildUrl expectations rely on.
        config(host, "kefuUrl");
    }

    /** Runs a route from the host: "Screen key=value ... #requestCode", or "!action" of a broadcast, or "none". */
    private String go(Consumer<Activity> route) {
        // Cleared first, so a broadcast from an earlier route in the same test is not reported for
        // this one.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        route.accept(host);
        // Robolectric records plain startActivity calls here too, with request code -1, so this
        // one queue covers both kinds of start.
        ShadowActivity.IntentForResult r = shadowOf(host).getNextStartedActivityForResult();
        // No screen started: the first broadcast is reported with K removed (for example
        // "!action_to_my"), or "none" when nothing happened at all.
        if (r == null) {
            for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) return "!" + b.getAction().replace(K, "");
            return "none";
        }
        // Only the simple name after the last dot is kept, so "...activity.HelpActivity" becomes
        // "HelpActivity".
        String c = r.intent.getComponent().getClassName();
        StringBuilder s = new StringBuilder(c.substring(c.lastIndexOf('.') + 1));
        Bundle b = r.intent.getExtras();
        // Keys pass through a TreeSet, so they print in alphabetical order whatever order the
        // Bundle keeps. With no extras, nothing follows the name.
        if (b != null) for (String k : new TreeSet<>(b.keySet())) {
            Object v = b.get(k);
            // Strings print raw, so an empty title shows as "key_title=". Any other value goes
            // through fastjson, so null prints "null", booleans print "true" or "false", and an
            // entity prints its JSON fields.
            s.append(' ').append(k.replace(K, "")).append('=').append(v instanceof String ? v : JSON.toJSONString(v));
        }
        // Only a real request code is appended, for example " #16440". Plain starts carry -1 and
        // get no suffix.
        if (r.requestCode >= 0) s.append(" #").append(r.requestCode);
        shadowOf(host).getNextStartedActivity(); // the same start, kept in a second list
        // A second queued start would mean the route opened more than one screen.
        assertNull("one screen per route", shadowOf(host).getNextStartedActivityForResult());
        return s.toString();
    }

    private void is(String expected, Consumer<Activity> route) {
        assertEquals(expected, go(route));
    }

    /**
     * Computes the expected url through the same buildUrl call with first argument 0, so
     * expectations follow whatever base the loaded config supplies.
     */
    private static String u(String url) {
        return ConfigManager.getInstance().buildUrl(0, url);
    }

    @Test
    public void openersStartTheirScreens() throws Exception {
        signIn("t5-route", 0);
        NanfengGaneCommenEntity g = new NanfengGaneCommenEntity();
        g.id = 3;
        g.url = "g";
        // Shared expectation for both kefu openers: the kefu flag, an empty title, and kefu.html
        // expanded through buildUrl.
        String kefu = "HelpActivity key_kefu=true key_title= key_url=" + u("kefu.html");
        // openHelpPage and openHelpUrl pass an absolute url through untouched.
        // openHelpPageWithTitle, on the next line, expands a relative one through buildUrl.
        is("HelpActivity key_url=http://h/1", a -> ActivityRouter.openHelpPage(a, "http://h/1"));
        is("HelpActivity key_url=http://h/2", a -> ActivityRouter.openHelpUrl(a, "http://h/2"));
        is("HelpActivity key_title=T key_url=" + u("p.html"), a -> ActivityRouter.openHelpPageWithTitle(a, "p.html", "T"));
        // The flag variant leaves the url relative: "p.html" is sent as is, unlike the titled
        // opener above.
        is("HelpActivity key_data=true key_title=T key_url=p.html", a -> ActivityRouter.openHelpPageWithTitleFlag(a, "p.html", "T", true));
        is(kefu, ActivityRouter::openKefuHelp);
        is(kefu, ActivityRouter::openServiceOrKefu); // no service url configured
        is("SignWebView key_id=30 key_title= key_type=2 key_url=http://s", a -> ActivityRouter.openSignWebView(a, 30, "http://s", 2));
        // The for-result variant adds key_data (null here) and request code 16454 on top of the
        // plain extras.
        is("SignWebView key_data=null key_id=30 key_title= key_type=2 key_url=http://s #16454", a -> ActivityRouter.openSignWebViewForResult(a, 30, "http://s", 2, null));
        is("DakaWebActivity key_daka_url=" + u("http://static.app.example/signup/index.html"), ActivityRouter::openDakaWeb);
        is("JingcaiWebViewActivity key_daka_url=" + u("j.html"), a -> ActivityRouter.openJingcaiWeb(a, "j.html"));
        is("AnswerWebActivity key_answer_url=http://q", a -> ActivityRouter.openAnswerWeb(a, "http://q"));
        // An empty url starts nothing, so go reports "none". openAnswerPhoto behaves the same two
        // lines below.
        is("none", a -> ActivityRouter.openAnswerWeb(a, ""));
        is("AnswerPhotoActivity key_data=t", a -> ActivityRouter.openAnswerPhoto(a, "t"));
        is("none", a -> ActivityRouter.openAnswerPhoto(a, ""));
        is("TaskStepDialog key_data=s #16453", a -> ActivityRouter.openTaskStepDialog(a, "s"));
        is("TaskDialogActivity key_teak_dialog=2", a -> ActivityRouter.openTaskDialog(a, 2));
        is("TaskDialogActivity", ActivityRouter::openTaskDialogDefault);
        is("OneCashActivity", ActivityRouter::openOneCash);
        is("OneCashActivity key_data=5", a -> ActivityRouter.openOneCashWithData(a, 5));
        is("OneCashActivity key_data2=true", a -> ActivityRouter.openOneCashWithFlag(a, true));
        is("G28AutoActivity", ActivityRouter::openG28);
        is("MyTaskRecordActivity", ActivityRouter::openMyTaskRecord);
        is("AccountRecordActivity", ActivityRouter::openAccountRecord);
        // openAllIncome opens the same screen as openAccountRecord, but with index 1 and a fixed
        // title.
        is("AccountRecordActivity key_index=1 key_title=累计收益", ActivityRouter::openAllIncome);
        is("CashActivity", ActivityRouter::openCash);
        is("WallActivity", ActivityRouter::openWall);
        is("ReissueTicketActivity", ActivityRouter::openReissueTicket);
        is("CardTicketActivity key_data=1", a -> ActivityRouter.openCardTicket(a, 1));
        is("DiscipleDetailsActivity key_discple_details=1", a -> ActivityRouter.openDiscipleDetails(a, 1));
        is("TodayTaskActivity key_index=1", a -> ActivityRouter.openTodayTask(a, 1));
        is("AdActivity", ActivityRouter::openAdActivity);
        is("InviteActivity", ActivityRouter::openInvite);
        is("UserBaomiActivity", ActivityRouter::openUserBaomi);
        // The entity is sent as an extra and prints as JSON, here {"id":3,"url":"g"}, beside the
        // int that arrives as key_data2.
        is("NanfengGameActivity key_data={\"id\":3,\"url\":\"g\"} key_data2=2", a -> ActivityRouter.openNanfengGame(a, g, 2));
        is("NanfengDaBangActivity key_data={\"id\":3,\"url\":\"g\"} key_data2=1", a -> ActivityRouter.openNanfengDaBang(a, g, 1));
        is("NanfengChuanguanActivity key_data={\"id\":3,\"url\":\"g\"}", a -> ActivityRouter.openNanfengChuanguan(a, g));
        is("NanfengDetailActivity", ActivityRouter::openNanfengDetail);
        is("TabsActivity key_hideearn=true key_index=3", a -> ActivityRouter.openTabs(a, true, 3));
        is("CplGameActivity", ActivityRouter::openCplGame);
        is("CplGameRuleActivity", ActivityRouter::openCplGameRule);
        // An empty sign type opens TaskSignActivity, while "5" opens TaskSignFiveActivity. Both
        // keep the given type and a null key_data.
        is("TaskSignActivity key_data=null key_sign_type=", a -> ActivityRouter.openSign(a, "", null));
        is("TaskSignFiveActivity key_data=null key_sign_type=5", a -> ActivityRouter.openSign(a, "5", null));
        is("CommenSignActivity key_data=1", a -> ActivityRouter.openCommenSign(a, 1));
        is("CommenSignActivity", ActivityRouter::openCommenSignDefault);
        is("NewTreasureBoxActivity", ActivityRouter::openNewTreasureBox);
        is("LoginActivity key_view=x #16440", a -> ActivityRouter.openLogin(a, "x"));
        is("TaskDetailXanWanActivity key_data=9", a -> ActivityRouter.openTaskDetailXanWan(a, 9));
        is("TaskNotDoneActivity", ActivityRouter::openTaskNotDone);
        is("XiaoshuoActivity", ActivityRouter::openXiaoshuo);
        // The image selector uses unprefixed keys, so nothing is removed. The count 3 and mode 1
        // arrive as maxSelectNum and SelectMode, with request code 66.
        is("ImageSelectorActivity EnableCrop=false EnablePreview=true SelectMode=1 ShowCamera=true directCamara=false maxSelectNum=3 resize=false #66",
                a -> ActivityRouter.openImageSelector(a, 3, 1, true, true, false, false, false));
        // sendMyBroadcast starts no screen, so go reports its action instead.
        is("!action_to_my", ActivityRouter::sendMyBroadcast);
        // a web page opening another one replaces itself
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ActivityRouter.openHelpPage(help, "http://h/3");
        // isFinishing shows the calling help page was finished, not merely covered by the new one.
        assertTrue(help.isFinishing());
    }

    /**
     * Builds a task route. Source, data and aim types choose the detail screen, and stepNum
     * chooses between one-step and many-step upload. Aim 15 is handled only here: it sets
     * toCpaDetailAfter and sends aim 5, so the after flag can be tested through the same helper.
     */
    private static Consumer<Activity> task(int source, int data, int aim, int steps) {
        TaskEntity t = new TaskEntity();
        // adId and dialogType come back as key_data=9 and key_data2=2 on most detail screens.
        t.adId = 9;
        t.dialogType = 2;
        t.sourceType = source;
        t.dataType = data;
        t.aimType = aim;
        t.stepNum = steps;
        t.toCpaDetailAfter = aim == 15;
        if (aim == 15) t.aimType = 5;
        return a -> ActivityRouter.openTaskByEntity(a, t, "task");
    }

    /**
     * Builds a JumpEntity with a fixed title T. aimType, aim, jumpData and param vary per case.
     * param supplies the task id for exp_random, and jumpData is routed when aim matches nothing.
     */
    private static Consumer<Activity> jump(String aimType, String aim, String jumpData, String param) {
        JumpEntity j = new JumpEntity();
        j.aimType = aimType;
        j.aim = aim;
        j.jumpData = jumpData;
        j.param = param;
        j.title = "T";
        j.dataType = 2;
        j.adAimType = 8;
        return a -> ActivityRouter.openJump(a, j, "jump");
    }

    private static Consumer<Activity> data(String aim) {
        // indexPos 2 is what later shows as key_index=2 on the home tab.
        return a -> ActivityRouter.openJumpData(a, "{\"aimType\":\"inner\",\"aim\":\"" + aim + "\",\"indexPos\":2}", "jump");
    }

    @Test
    public void taskAndJumpDispatchers() throws Exception {
        // signed out: the guard sends to sign-in with the tag to come back to
        is("LoginActivity key_view=task #16440", task(0, 1, 0, 1));
        // Raw jump data meets the same guard and carries its own tag.
        is("LoginActivity key_view=jump #16440", data("vip"));
        // From here on a user is signed in, so the same routes reach their screens.
        signIn("t5-route2", 0);
        String d = " key_data=9 key_data2=2";
        // With source 0, data type 1 goes to CPL and 3 to CPL+CPA. Type 2 dispatches on aim: 13,
        // 11, 5, 8, 6 and 7 each have a screen, and aim 0 falls back to upload, one-step or many
        // by stepNum.
        is("DetailCplActivity" + d, task(0, 1, 0, 1));
        is("DetailCplAndCpaActivity" + d, task(0, 3, 0, 1));
        is("DetailCpaUrlActivity" + d, task(0, 2, 13, 1));
        is("DetailTaskTypeMoreActivity" + d, task(0, 2, 11, 1));
        is("DetailCpaActivity" + d, task(0, 2, 5, 1));
        // The after flag takes priority over aim 5 and sends only adId.
        is("DetailCpaAfterActivity key_data=9", task(0, 2, 15, 1));
        is("DetailAsoTaskActivity" + d, task(0, 2, 8, 1));
        is("DetailAnswerActivity" + d, task(0, 2, 6, 1));
        is("DetailAnswerUrlActivity" + d, task(0, 2, 7, 1));
        is("DetailUploadOnestepActivity" + d, task(0, 2, 0, 1));
        is("DetailUploadManystepsActivity" + d, task(0, 2, 0, 3));
        // Source 1 with data type 0 opens TaskDetailXanWanActivity, carrying only adId.
        is("TaskDetailXanWanActivity key_data=9", task(1, 0, 0, 1));
        // Data type 5 starts nothing.
        is("none", task(0, 5, 0, 1));

        // An outer jump opens the help page. The aim is expanded through buildUrl as the url, with
        // title T, key_data false and a null status bar color.
        is("HelpActivity key_data=false key_status_bar_color=null key_title=T key_url=" + u("o.html"), jump("outer", "o.html", null, null));
        // exp_random reads the task id from param (12 here) and opens the ASO detail with
        // key_data2 0. A non-numeric param such as "x" starts nothing.
        is("DetailAsoTaskActivity key_data=12 key_data2=0", jump("inner", "exp_random", null, "12"));
        is("none", jump("inner", "exp_random", null, "x"));
        is("CashActivity", jump("inner", "to_cash", null, null));
        // An unmatched aim falls back to jumpData, which is routed when it is JSON with an
        // aimType. Without an aimType, or when it is not JSON, nothing starts.
        is("G28AutoActivity", jump("inner", "x", "{\"aimType\":\"inner\",\"aim\":\"luck_28\"}", null));
        is("none", jump("inner", "x", "{\"aim\":\"vip\"}", null));
        is("none", jump("inner", "x", "vip", null));
        is("none", a -> ActivityRouter.openJumpData(a, "{\"aim\":\"vip\"}", "jump"));
        is("TabsActivity key_hideearn=false key_index=2", data("home_tab_home"));
        is("CardTicketActivity key_data=1", data("card_ticket02"));
        is("DiscipleDetailsActivity key_discple_details=0", data("invite_disciple"));
        is("TodayTaskActivity key_index=1", data("daily_task"));
        is("CommenSignActivity key_data=0", data("sign"));
        // An empty aim opens OneCashActivity.
        is("OneCashActivity", data(""));
        is("VipListActivity", data("vip"));
        is("NewTaskActivity", data("task_newuser"));
        is("InviteActivity", data("invite_more"));
        is(("HelpActivity key_kefu=true key_title= key_url=" + u("kefu.html")), data("kefu"));
        is("none", data("luck_turntable")); // no turntable url configured
        // These three aims send broadcasts instead of starting screens.
        is("!action_to_doing", data("exp_playing"));
        is("!action_to_upload", data("reward_qingsong"));
        is("!action_to_everyday_hongbao", data("every_day_hongbao"));
        is("NewTreasureBoxActivity", data("new_treasure_box"));
        is("TaskNotDoneActivity", data("task_not_down"));
    }
}
