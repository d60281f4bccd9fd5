/*
 * Launches SplashActivity under Robolectric and checks which single screen it opens, and what it
 * leaves behind: the config in ConfigManager and a stored device id. launch waits for the first
 * started intent, then lets 3.5 s pass to show that no second screen follows. Ad fill is turned
 * off in one test and restored after every test. Permissions are granted before launching, except
 * in the denial test, which answers the request itself.
 */
package com.belnelin.bqg.start;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.LoginActivity;
import com.belnelin.bqg.activity.SexActivity;
import com.belnelin.bqg.activity.SplashActivity;
import com.belnelin.bqg.activity.XiaoshuoActivity;
import com.belnelin.bqg.manager.ConfigManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Launch: config, device id, permissions, splash ad, then the next screen by user and survey. */
public class LaunchTest extends AppTest {
    @After
    public void fillOn() {
        // Runs after every test, failed ones included, so a disabled fill never carries into the
        // next test.
        TTAdSdk.setFillEnabled(true);
    }

    private static void grant() {
        // Granted up front so the splash goes on without waiting for a permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Launches the splash and returns the screen it opens. */
    private static Intent launch() throws InterruptedException {
        Activity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The assignment inside the condition captures the first started intent; later polls
        // return true from the filled slot.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(s).getNextStartedActivity()) != null);
        assertTrue(s.isFinishing());
        settle(3500); // the 3 s fallback opens no second screen
        assertNull(shadowOf(s).getNextStartedActivity());
        return next[0];
    }

    @Test
    public void noUserGoesToLoginWithConfigAndDeviceId() throws Exception {
        grant();
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The tag given to the login screen is the splash's own name.
        assertEquals("SplashActivity", next.getStringExtra("com.belnelin.bqg.key_view"));
        waitFor(() -> ConfigManager.getInstance().getConfig("wxShareAppId") != null);
        assertFalse(YdApplication.getInstance().getString("android_imei").isEmpty());
    }

    @Test
    public void signedInUserGoesToSurveyThenBookStore() throws Exception {
        grant();
        signIn("t1-launch", 0);
        TTAdSdk.setFillEnabled(false); // no ad: the error path moves on too
        assertEquals(SexActivity.class.getName(), launch().getComponent().getClassName());
        // Marking the survey done switches the next launch from the survey to the book store.
        YdApplication.getInstance().putBoolean("sp_key_sex_activity", true);
        assertEquals(XiaoshuoActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionCloses() throws Exception {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With nothing granted, the splash asks at once. The asked list is reused so that every
        // requested permission gets a denial.
        String[] asked = shadowOf(s).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.READ_PHONE_STATE));
        shadowOf(s).getNextStartedActivity(); // the system's permission screen
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answered with request code 16425, every permission denied.
        s.onRequestPermissionsResult(16425, asked, denied);
        // denied for good: a dialog points to the settings; cancelling it closes the app
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(4000);
        assertTrue(s.isFinishing());
        // Cancelling closes the app without starting any screen.
        assertNull(shadowOf(s).getNextStartedActivity());
    }
}
