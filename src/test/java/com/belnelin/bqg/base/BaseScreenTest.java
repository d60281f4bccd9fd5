/*
 * Robolectric tests for the shared screen behaviour: the splash permission flow, the task time
 * check, the card ticket dialog, status bar styling, the last-known location lookup and
 * foreground-app polling. Each test builds an activity with Robolectric and drives it through its
 * callbacks or view clicks. It then reads the outcome back through shadows: requested permissions,
 * started intents, toasts, dialogs and queued handler messages. nextScreen polls rather than
 * reading the started intent once, because some screens move on only after background work has
 * finished.
 */
package com.belnelin.bqg.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.R;
import com.belnelin.bqg.activity.BaseActivity;
import com.belnelin.bqg.activity.LocationHelper;
import com.belnelin.bqg.activity.LoginActivity;
import com.belnelin.bqg.activity.SplashActivity;
import com.belnelin.bqg.activity.answer.DetailAnswerUrlActivity;
import com.belnelin.bqg.activity.cardticket.CardTicketActivity;
import com.belnelin.bqg.activity.dialog.CardTicketDialog;
import com.belnelin.bqg.entity.cardticket.TicketEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Arrays;
import java.util.Collections;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen base (BaseActivity's permission flow, task time check, card ticket dialog, status bar; LocationHelper). */
public class BaseScreenTest extends AppTest {
    /**
     * The test application; permissions granted on its shadow hold for every activity the test
     * builds afterwards, so grants must be made before the screen that should see them is built.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls the activity's started intents until one names a component and returns that class
     * name. The one-element array lets the lambda hand its result out, since captured locals must
     * be effectively final. getNextStartedActivity consumes each intent it returns, so intents
     * with no component, such as the settings action, are dropped on the way.
     */
    private static String nextScreen(Activity a) throws Exception {
        String[] n = {null};
        waitFor(() -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && i.getComponent() != null) n[0] = i.getComponent().getClassName();
            return n[0] != null;
        });
        return n[0];
    }

    /**
     * Builds a splash screen with nothing granted and checks that it asked for exactly phone state
     * and fine location under request code 16425, the code the tests below answer with
     * onRequestPermissionsResult.
     */
    private SplashActivity splashAsking() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // storage is no longer granted on API 33+, so it is not asked for
        assertEquals(16425, r.requestCode);
        assertEquals(Arrays.asList(READ_PHONE_STATE, ACCESS_FINE_LOCATION), Arrays.asList(r.requestedPermissions));
        return a;
    }

    @Test
    public void grantedPermissionsGoOnWithoutStorage() throws Exception {
        // Both permissions are granted before the splash starts, so no request is made at all and
        // the screen goes straight on to login.
        shadowOf(app).grantPermissions(READ_PHONE_STATE, ACCESS_FINE_LOCATION);
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertEquals(LoginActivity.class.getName(), nextScreen(a));
    }

    @Test
    public void deniedPermissionCloses() {
        SplashActivity a = splashAsking();
        // The rationale flag is set for phone state, so this denial counts as a plain refusal and
        // the screen only finishes, unlike the permanent denial case below.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        a.onRequestPermissionsResult(16425, new String[]{READ_PHONE_STATE, ACCESS_FINE_LOCATION}, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        assertTrue(a.isFinishing());
    }

    @Test
    public void interruptedRequestIsNoGrant() {
        SplashActivity a = splashAsking();
        // Empty arrays are what the platform delivers when a request is interrupted; the screen
        // must treat them as a refusal and finish, not as a grant.
        a.onRequestPermissionsResult(16425, new String[0], new int[0]);
        assertTrue(a.isFinishing());
    }

    @Test
    public void permanentDenialSendsToSettingsAndComesBack() throws Exception {
        SplashActivity a = splashAsking();
        // No rationale flag is set here, so both denials are taken as permanent and a dialog
        // naming both permissions offers the settings page instead of closing.
        a.onRequestPermissionsResult(16425, new String[]{READ_PHONE_STATE, ACCESS_FINE_LOCATION}, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要读取手机状态、定位权限, 请在设置中开启", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click, so the settings intent has
        // been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult s = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(16432, s.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, s.intent.getAction());
        // The screen stays open while the user is away in settings.
        assertFalse(a.isFinishing());
        // Permissions are granted before the screen gets back a RESULT_CANCELED, so moving on to
        // login shows the screen rechecks the permissions themselves rather than trusting the
        // result code.
        shadowOf(app).grantPermissions(READ_PHONE_STATE, ACCESS_FINE_LOCATION);
        shadowOf(a).receiveResult(s.intent, Activity.RESULT_CANCELED, null);
        assertEquals(LoginActivity.class.getName(), nextScreen(a));
    }

    @Test
    public void taskTimeCheckTellsMinutesLeft() throws Exception {
        signIn("t6-time", 0);
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // requestBusy is set by hand and the test waits for it to clear, using that as the sign
        // that the check's request has come back.
        a.requestBusy = true;
        a.checkTaskTime(1, 1); // a 180 s task, just started
        waitFor(() -> !a.requestBusy);
        // A 180 second task with nothing elapsed leaves 180 / 60 = 3 whole minutes, which the
        // toast states.
        assertEquals("时间还没到，请按要求再体验3分钟哦～", ShadowToast.getTextOfLatestToast());
        // Toasts are reset so the next case can assert that none at all was shown.
        ShadowToast.reset();
        a.requestBusy = true;
        a.checkTaskTime(1, 99); // no such task: the server refuses and nothing is shown
        waitFor(() -> !a.requestBusy);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void cardTicketDialogShowsOnceAndOpensCards() throws Exception {
        signIn("t6-card", 0);
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TicketEntity t = new TicketEntity();
        t.voucherNum = 2.5f;
        t.voucherScope = 1;
        // The same ticket is shown twice in a row; only one dialog may appear.
        a.showCardTicket(true, Collections.singletonList(t), null);
        a.showCardTicket(true, Collections.singletonList(t), null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CardTicketDialog);
        // settle gives a second dialog time to appear if the guard let it through, before shown
        // dialogs are counted.
        settle(200);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        CardTicketDialog d = (CardTicketDialog) ShadowDialog.getLatestDialog();
        // voucherNum 2.5 appears as the amount and voucherScope 1 gives the 银牌 card name in the
        // message.
        assertEquals("2.5 元「银牌」奖励卡\n完成今日任务可领取更多卡券", d.tvMessage.getText().toString());
        // Confirming both closes the dialog and opens the card ticket list.
        d.tvConfirm.performClick();
        assertFalse(d.isShowing());
        assertEquals(CardTicketActivity.class.getName(), nextScreen(a));
    }

    @Test
    public void statusBarStyledPerScreen() {
        Window s = Robolectric.buildActivity(SplashActivity.class).setup().get().getWindow();
        // The splash screen runs fullscreen, while login keeps its status bar, white with the
        // light-status-bar flag so its icons are drawn dark.
        assertTrue((s.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Window l = Robolectric.buildActivity(LoginActivity.class).setup().get().getWindow();
        assertEquals(0, l.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(Color.WHITE, l.getStatusBarColor());
        assertTrue((l.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void lastKnownLocationNeedsPermissionAndNetwork() {
        // The network provider is enabled and given a fix at latitude 30.5, so only the permission
        // and the provider state change across the three lookups.
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.5);
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // With no location permission the helper returns null even though a fix exists.
        assertNull(LocationHelper.getLastLocation(app));
        // Coarse permission alone is enough to read the network fix.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        assertEquals(30.5, LocationHelper.getLastLocation(app).getLatitude(), 0);
        // Once the provider is off, the stored fix is no longer returned.
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertNull(LocationHelper.getLastLocation(app));
    }

    /**
     * Builds a move-to-foreground usage event for the package, stamped agoMs before the current
     * time.
     */
    private static UsageEvents.Event foreground(String packageName, long agoMs) {
        return ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(packageName)
                .setTimeStamp(System.currentTimeMillis() - agoMs).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build();
    }

    @Test
    public void taskPageKeepsWatchingTheForegroundApp() throws Exception {
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addEvent(foreground("com.game.one", 2000));
        DetailAnswerUrlActivity a = Robolectric.buildActivity(DetailAnswerUrlActivity.class).setup().get();
        // A one second interval lets the test see the page pick up a new event without a long
        // wait.
        a.checkIntervalSec = 1;
        TextView info = a.findViewById(R.id.tv_info);
        waitFor(() -> info.getText().toString().contains("当前应用: com.game.one"));
        // This event is 1000 ms old against 2000 ms for the first, so it is the most recent
        // foreground app and the info line must switch to it.
        usage.addEvent(foreground("com.game.two", 1000));
        waitFor(() -> info.getText().toString().contains("当前应用: com.game.two"));
    }

    @Test
    public void floatPollingSurvivesNoPackageAndStopsWithTheScreen() {
        ActivityController<BaseActivity> c = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity a = c.get();
        a.floatPackageName = "com.game.one";
        a.sendFloatPackageMessage(null); // the lookup found no app in front
        shadowOf(Looper.getMainLooper()).idle();
        // A null answer must still keep polling, so message 300321 stays queued.
        assertTrue(a.handler.hasMessages(300321));
        // Once the screen is destroyed, a late answer must not queue the message again, so polling
        // ends with the screen.
        c.pause().stop().destroy();
        a.sendFloatPackageMessage("com.game.one"); // a lookup thread answers after the screen is gone
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.handler.hasMessages(300321));
    }
}
