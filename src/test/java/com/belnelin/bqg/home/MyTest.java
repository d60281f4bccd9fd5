/*
 * Checks the last tab of TabsActivity against the stub server: open() clicks the fifth tab and
 * binds TabMyBinding to the fragment tagged "tag2", after which the tests read the user's fields,
 * the switch between signed-out and signed-in layouts, and where each entry leads. route() clicks
 * a view and returns the simple class name of the activity it started, or null when nothing
 * started. The binding is taken once per open(), so after a resume the test reads the same views
 * it already holds.
 */
package com.belnelin.bqg.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.main.TabsActivity;
import com.belnelin.bqg.binding.TabMyBinding;
import com.belnelin.bqg.entity.my.UserEntity;
import com.belnelin.bqg.http.request.sign.RGetCommenSignRequest;
import com.belnelin.bqg.http.result.BaseResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My page (TabMyFragment, TabsActivity's last tab): the user from the server and where its entries lead. */
public class MyTest extends AppTest {
    ActivityController<TabsActivity> c;
    TabsActivity a;
    TabMyBinding b;

    void open() throws InterruptedException {
        // c is kept so a test can drive the activity's lifecycle later.
        a = (c = Robolectric.buildActivity(TabsActivity.class).setup()).get();
        ((ViewGroup) a.findViewById(R.id.tab_layout)).getChildAt(4).performClick();
        settle(200);
        // Binds to the fragment's existing view rather than inflating a new one, so b reads the
        // views on screen.
        b = TabMyBinding.bind(a.getSupportFragmentManager().findFragmentByTag("tag2").getView());
    }

    String route(View v) throws InterruptedException {
        shadowOf(a).clearNextStartedActivities();
        v.performClick();
        settle(50);
        Intent i = shadowOf(a).getNextStartedActivity();
        // The pattern strips everything up to the last dot, leaving the bare class name.
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void showsTheServersUserAndCopiesTheId() throws Exception {
        UserEntity u = signIn("t3-my", 0);
        HomeTest.post(new RGetCommenSignRequest(), BaseResult.class);   // the server books 0.05 after sign-in
        open();
        // Cash and cumulative money arrive from separate async loads, so the wait covers both
        // before the text checks.
        waitFor(() -> "0.05".equals(b.tvCash.getText().toString()) && b.tvLeijiMoney.length() > 0);
        assertEquals("用户" + u.userId, b.tvNickname.getText().toString());
        assertEquals("ID:" + u.userId, b.tvId.getText().toString());
        assertEquals("0.05", b.tvLeijiMoney.getText().toString());
        assertEquals(View.GONE, b.llNologin.getVisibility());
        b.llId.performClick();
        // The id row copies the bare number, without the prefix shown on screen.
        assertEquals(String.valueOf(u.userId), ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("ID已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutOffersLoginThenShowsTheUser() throws Exception {
        // Signed out before open(), so the page first renders its signed-out layout.
        YdApplication.getInstance().setUser(null);
        open();
        assertTrue(b.llNologin.isShown());
        assertFalse(b.llIslogin.isShown());
        assertEquals("LoginActivity", route(b.llNologin));
        UserEntity u = signIn("t3-my-later", 0);                     // back from login
        // A pause and resume, as on coming back from the login screen, must make the page show the
        // user signed in meanwhile.
        c.pause().resume();
        assertEquals("用户" + u.userId, b.tvNickname.getText().toString());
        assertTrue(b.llIslogin.isShown());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        signIn("t3-my-routes", 0);
        open();
        // Each row of want pairs with the view at the same index in v; several entries share a
        // target.
        String[][] want = {{"CashActivity"}, {"AccountRecordActivity"}, {"OneCashActivity"}, {"OneCashActivity"}, {"CardTicketActivity"},
                {"InviteActivity"}, {"MyTaskRecordActivity"}, {"G28AutoActivity"}, {"HelpActivity"}, {"UserBaomiActivity"},
                {"AccountRecordActivity"}, {"AccountRecordActivity"}, {"AccountRecordActivity"}, {"AccountRecordActivity"}};
        View[] v = {b.llYue, b.llShouru, b.llOnecash, b.llYiyuan, b.llCardTicket, b.llYaoqing, b.llTaskJilu, b.ll28, b.llKefu, b.llSetting,
                b.llAccount, b.llJilu, b.llCashJilu, b.llTixianjulu};
        for (int i = 0; i < v.length; i++) assertEquals(want[i][0], route(v[i]));
        // an entry the page shows leads somewhere
        for (View e : new View[]{b.llMyvip, b.llLottery, b.llMsg, b.llAlipay, b.llPhone, b.llDati, b.llAnswer})
            assertTrue(a.getResources().getResourceEntryName(e.getId()), !e.isShown() || e.hasOnClickListeners());
    }
}
