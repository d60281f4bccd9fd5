/*
 * Exercises WeChat sign-in end to end. LoginActivity is paused as if WeChat were in front,
 * WXEntryActivity receives a SendAuth response carrying a code, and on resume the login screen
 * signs in. It then starts the survey or the book store, or returns a result to its caller. The
 * device serial, set by reflection, carries an inviter code. Other tests check that a code
 * broadcast from another package is ignored, that the login button first needs WeChat installed,
 * and that a bad inviter code leaves no user and shows the server's message.
 */
package com.belnelin.bqg.start;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.widget.TextView;

import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.LoginActivity;
import com.belnelin.bqg.activity.SexActivity;
import com.belnelin.bqg.activity.XiaoshuoActivity;
import com.belnelin.bqg.entity.my.UserEntity;
import com.belnelin.bqg.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in: WeChat hands a code to WXEntryActivity, LoginActivity signs in on the server and moves on. */
public class LoginTest extends AppTest {

    /** The user leaves for WeChat, WeChat answers WXEntryActivity with the code, the user comes back. */
    private static void wechatAnswers(ActivityController<LoginActivity> login, String code) throws InterruptedException {
        // Paused first, so the code arrives while the login screen is in the background.
        login.pause();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // A fresh WXEntryActivity hands the response on. settle gives it time to reach the paused
        // login screen before that screen resumes.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        settle(100);
        login.resume();
    }

    /** the device serial that carries an inviter code */
    private static void serial(String s) {
        // Build.SERIAL is a static final field, so it is overwritten through reflection.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", s);
    }

    @Test
    public void wechatCodeSignsInAndOpensNextScreen() throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        wechatAnswers(c, "t1-login-ok");
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(c.get()).getNextStartedActivity()) != null);
        UserEntity u = YdApplication.getInstance().getUserEntity();
        // isNew is true on this first sign-in; the second pass below expects the same userId with
        // isNew false.
        assertTrue(u != null && u.userId > 0 && u.isNew);
        // Besides starting the next screen, the sign-in is announced by a login-changed broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.belnelin.bqg.action_login_changed".equals(i.getAction())));
        // no survey yet: the survey, told that the user is new
        assertEquals(SexActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("com.belnelin.bqg.key_login_is_new", false));
        assertTrue(c.get().isFinishing());
        // the same WeChat user again, survey done: the same user, now the book store
        YdApplication.getInstance().putBoolean("sp_key_sex_activity", true);
        ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class).setup();
        wechatAnswers(again, "t1-login-ok");
        // The wait is for finishing; the started screen is read after that.
        waitFor(() -> again.get().isFinishing());
        assertEquals(u.userId, YdApplication.getInstance().getUserEntity().userId);
        assertFalse(YdApplication.getInstance().getUserEntity().isNew);
        assertEquals(XiaoshuoActivity.class.getName(), shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeFromAnotherAppIsIgnored() throws Exception {
        // Installing a second package lets a context be created for it, so a broadcast can be sent
        // from it.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        c.pause();
        // Same action and code key the sign-in listens for, but sent from com.other.app, so nobody
        // may be signed in.
        RuntimeEnvironment.getApplication().createPackageContext("com.other.app", 0)
                .sendBroadcast(new Intent("com.belnelin.bqg.action_login_wx").putExtra("com.belnelin.bqg.key_data", "t1-foreign"));
        settle(100);
        c.resume();
        // The longer settle lets any sign-in that had begun finish before the checks.
        settle(300);
        assertNull(YdApplication.getInstance().getUserEntity());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void loginButtonNeedsWechatThenAsksIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.ll_login).performClick();
        // Without a WeChat package, the click only shows a toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo wx = new PackageInfo(); // WeChat installed: the app asks it for a code and waits
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature("00")};
        shadowOf(a.getPackageManager()).installPackage(wx);
        a.findViewById(R.id.ll_login).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Still one toast: the second click showed a waiting dialog instead of another toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void badInviteCodeShowsServersMessage() throws Exception {
        serial("bqg-99999"); // an inviter code no user has
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        wechatAnswers(c, "t1-login-bad");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog shows the server's text for the bad code, and the login screen stays open.
        assertEquals("邀请码无效", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        assertNull(YdApplication.getInstance().getUserEntity());
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void inviteCodeFromSerialLinksInviter() throws Exception {
        // Signed in only to obtain a real userId, then signed out so that the invited user is the
        // one signing in.
        UserEntity inviter = signIn("t1-inviter", 0);
        YdApplication.getInstance().setUser(null);
        // The serial is "bqg-" followed by the inviter's id.
        serial("bqg-" + inviter.userId);
        wechatAnswers(Robolectric.buildActivity(LoginActivity.class).setup(), "t1-invited");
        waitFor(() -> YdApplication.getInstance().getUserEntity() != null);
        // Read from the application's queue because the login activity was not kept. A set
        // key_bqg_code shows the inviter was linked.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBooleanExtra("com.belnelin.bqg.key_bqg_code", false));
    }

    @Test
    public void startedForResultReturnsKeyView() throws Exception {
        // the book store without a user asks for a sign-in (16440)
        Activity store = Robolectric.buildActivity(XiaoshuoActivity.class).setup().get();
        // The store starts login for result with request code 16440, and this very intent is
        // replayed into the login screen.
        ShadowActivity.IntentForResult asked = shadowOf(store).getNextStartedActivityForResult();
        assertEquals(16440, asked.requestCode);
        // Drained from the store's second list as well.
        shadowOf(store).getNextStartedActivity();
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, asked.intent);
        // Set before setup, so the login screen knows from the start that it has a caller waiting
        // for a result.
        shadowOf(c.get()).setCallingActivity(store.getComponentName());
        c.setup();
        wechatAnswers(c, "t1-login-result");
        waitFor(() -> c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        // The key_view the store sent, empty here, comes back unchanged in the result.
        assertEquals("", shadowOf(c.get()).getResultIntent().getStringExtra("com.belnelin.bqg.key_view"));
        assertNotNull(YdApplication.getInstance().getUserEntity());
        // Returning a result takes the place of moving on: no further screen starts.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
