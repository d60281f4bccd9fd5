/*
 * Checks the book store screen and the reward-video button on the first tab of TabsActivity. With
 * a user, XiaoshuoActivity puts a YmWebView into its container, loaded with data that holds the
 * user's id. With no user it adds nothing, shows a toast and starts LoginActivity for result. On
 * the tab, the button works once the countdown text reaches its idle value. A click plays a video,
 * shows a reward dialog and restarts a three-minute countdown, during which clicks are refused.
 */
package com.belnelin.bqg.tabs;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.LoginActivity;
import com.belnelin.bqg.activity.XiaoshuoActivity;
import com.belnelin.bqg.activity.main.TabsActivity;
import com.belnelin.bqg.entity.my.UserEntity;
import com.iBookStar.views.YmWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The book store screen and the book-store tab's reward-video button. */
public class BookStoreTest extends AppTest {

    @Test
    public void storeOpensForUserElseLogin() throws Exception {
        UserEntity u = signIn("store-1", 0);
        XiaoshuoActivity a = Robolectric.buildActivity(XiaoshuoActivity.class).setup().get();
        ViewGroup box = a.findViewById(R.id.container);
        assertTrue(box.getChildAt(0) instanceof YmWebView);
        // The user id must appear in the data handed to loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) box.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("" + u.userId));

        // Signed out in the same test to reach the other branch.
        YdApplication.getInstance().setUser(null);
        a = Robolectric.buildActivity(XiaoshuoActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.container)).getChildCount());
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(16440, r.requestCode);
    }

    @Test
    public void rewardVideoCountsDownPlaysAndRewards() throws Exception {
        signIn("store-2", 0);
        TabsActivity a = Robolectric.buildActivity(TabsActivity.class).setup().get();
        // settle lets the tab fragments attach before the tag lookup.
        settle(300);
        View tab = a.getSupportFragmentManager().findFragmentByTag("tag0").getView();
        TextView count = tab.findViewById(R.id.countdown_text);
        // The button works only once this text shows, meaning no countdown is running.
        waitFor(() -> "马上看".equals(count.getText().toString()));
        assertTrue(tab.findViewById(R.id.ad_view).isShown());

        tab.findViewById(R.id.ad_view).performClick();      // the stand-in plays the video, then the reward is asked for
        // After the reward, the countdown restarts at 03:00, three minutes.
        waitFor(() -> count.getText().toString().equals("03:00"));
        String msg = null;
        for (Dialog d : ShadowDialog.getShownDialogs())     // the reward dialog, beside the home dialog chain's
            if (d.isShowing() && d.findViewById(R.id.tv_title) != null && "看视频领奖励".equals(((TextView) d.findViewById(R.id.tv_title)).getText().toString()))
                msg = ((TextView) d.findViewById(R.id.tv_message)).getText().toString();
        // The dialog text with the amount and the daily count is checked exactly.
        assertEquals("恭喜获得 0.05 元\n今日已看 1/10 个视频", msg);

        tab.findViewById(R.id.ad_view).performClick();      // still counting down: refused
        assertEquals("倒计时进行中,请等待", ShadowToast.getTextOfLatestToast());
        waitFor(() -> count.getText().toString().equals("02:59"));
        // 180 one-second steps move the main looper through the full three minutes, one tick at a
        // time so each countdown update runs.
        for (int i = 0; i < 180; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("马上看", count.getText().toString());
    }

    @Test
    public void tabWithoutUserShowsNoStoreNorRewardButton() throws Exception {
        View tab = Robolectric.buildActivity(TabsActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentByTag("tag0").getView();
        // With no user the button is hidden and the store container stays empty.
        waitFor(() -> tab.findViewById(R.id.ad_view).getVisibility() == View.GONE);
        assertEquals(0, ((ViewGroup) tab.findViewById(R.id.book_store_container)).getChildCount());
    }
}
