/*
 * Gives every test a fresh stub server on the port from server_url, and after each test waits for
 * the app's request pool to drain. Tests drive time with waitFor and settle, which run the main
 * looper while sleeping briefly so that requests on pool threads can finish and post their
 * callbacks. signIn uses waitFor to get a user from the server and stores it in the app.
 */
package com.belnelin.bqg;

import android.net.Uri;
import android.os.Looper;

import com.belnelin.bqg.entity.my.UserEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.RGetWxRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.http.result.UserResult;
import com.belnelin.bqg.util.HttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.Server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the app under Robolectric against an in-process stub server at the app's server_url. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void startServer() throws Exception {
        Server.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    /** Lets the requests still under way come back now: their answers are dropped with this test's looper instead of reaching the next test's screens. */
    @After
    public void finishRequests() throws Exception {
        // POOL is private in HttpHelper, so reflection reads it.
        Field f = HttpHelper.class.getDeclaredField("POOL");
        f.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(null);
        // At most 2000 rounds of 10 ms, about 20 s, then the test ends anyway.
        for (int i = 0, idle = 0; i < 2000 && idle < 2; i++) {   // idle twice in a row: a task just taken counts as neither
            idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? idle + 1 : 0;
            Thread.sleep(10);
        }
    }

    /** Runs the main looper (and its clock) until cond holds, while the app's requests go to the server. */
    protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
        boolean ok = cond.getAsBoolean();
        // At most 1000 rounds; the condition is checked first, so one that already holds returns
        // without running the looper.
        for (int i = 0; i < 1000 && !ok; i++) {
            Thread.sleep(10);
            // the clock moves 10 s at most; after that only real time passes, for a slow machine's requests
            if (i < 200) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            else shadowOf(Looper.getMainLooper()).idle();
            ok = cond.getAsBoolean();
        }
        assertTrue("condition not reached", ok);
    }

    /** Lets pending requests and timers of the given length run. */
    protected static void settle(long ms) throws InterruptedException {
        // Each round sleeps 5 ms of real time and advances the clock 50 ms: settle(100) is two
        // rounds, 100 ms of clock and about 10 ms of real time.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Signs in on the server with a WeChat code, as LoginActivity does, and keeps the user in the app. */
    protected static UserEntity signIn(String wxCode, int inviterCode) throws InterruptedException {
        // An array, so the callback can hand its result back to this method.
        UserResult[] got = new UserResult[1];
        HttpHelper.send(new RGetWxRequest(wxCode, inviterCode, "dev-" + wxCode),
                new HttpCallback(YdApplication.getInstance(), UserResult.class) {
                    @Override
                    public void onSuccess(BaseResult r) {
                        got[0] = (UserResult) r;
                    }
                });
        // Running the looper delivers the callback; if no answer comes, the test fails in waitFor.
        waitFor(() -> got[0] != null);
        YdApplication.getInstance().setUser(got[0].data);
        return got[0].data;
    }
}
