/*
 * Walks from the launcher activity through up to 10 screens. Each is built and set up, then the
 * main looper runs in 100 ms steps until the screen starts another activity, and the screen's
 * visible texts are printed. The walk stops when a screen starts nothing within its wait.
 */
package com.belnelin.bqg;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the manifest's launcher activity in Robolectric against the running
 * stub server, plays the user granting the permissions, runs the main looper and prints each screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so checks for these permissions succeed with no dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; next != null && screens < 10; screens++) {
            Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            next = null;
            // Up to 100 rounds per screen: about 5 s of real sleep and 10 s of looper clock.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Takes the oldest pending start, so each started activity is seen once.
                next = shadowOf(app).getNextStartedActivity();
            }
            StringBuilder texts = new StringBuilder();
            collect(a.getWindow().getDecorView(), texts);
            System.out.println("SCREEN " + a.getClass().getName() + (a.isFinishing() ? " (finished)" : "") + ": " + texts);
        }
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden view and its whole subtree are skipped; texts come out in depth-first order.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
