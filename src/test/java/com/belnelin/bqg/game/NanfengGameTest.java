/*
 * Drives the mini-game screen through its JavaScript interface the way the page's script would,
 * then reads each reply from the javascript: URL the screen last loaded into its WebView. open()
 * routes a game entity through ActivityRouter from a plain host activity, starts the intent that
 * results, and captures both the shadow WebView and the bridge object registered under
 * "gameBridge_core". answer() reads those two fields, so every test must call open() before
 * calling the bridge. The tests cover score submission and lookup, saved data that needs escaping
 * coming back intact, ad results with fill on and off, and bad input or unknown calls.
 */
package com.belnelin.bqg.game;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.activity.xiaochengxu.NanfengGameActivity;
import com.belnelin.bqg.entity.xiaoyouxi.NanfengGaneCommenEntity;
import com.belnelin.bqg.manager.ActivityRouter;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Mini game: the page's bridge calls (as its JS makes them) and what the screen answers through callJs. */
public class NanfengGameTest extends AppTest {
    /**
     * Set by open(); callNative(callbackId, method, jsonArgs) is the single entry point the page's
     * script uses.
     */
    private NanfengGameActivity.JavaScriptBridge bridge;
    private ShadowWebView web;

    /**
     * Ad fill is a static switch on TTAdSdk, so it is turned back on after every test; otherwise a
     * test that switched it off would leave later tests with no ads.
     */
    @After
    public void fillOn() {
        TTAdSdk.setFillEnabled(true);
    }

    /**
     * Builds the intent through ActivityRouter rather than by hand, so the router's extras are
     * what the screen reads; the id also picks the URL, e.g. 57 gives game57.html.
     */
    private NanfengGameActivity open(int id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NanfengGaneCommenEntity g = new NanfengGaneCommenEntity();
        g.id = id;
        g.url = "http://127.0.0.1/game" + id + ".html";
        ActivityRouter.openNanfengGame(host, g, id);
        NanfengGameActivity a = Robolectric.buildActivity(NanfengGameActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        web = shadowOf((android.webkit.WebView) a.findViewById(com.belnelin.bqg.R.id.webview));
        bridge = (NanfengGameActivity.JavaScriptBridge) web.getJavascriptInterface("gameBridge_core");
        return a;
    }

    /** Waits for callJs to answer callback id and decodes its argument list as the page's JS would read it. */
    private JSONArray answer(String id) throws InterruptedException {
        // Each reply is a call of the form dispatchMessageFromNative('<id>', '<escaped JSON>'), so
        // this prefix singles out the answer to one callback id.
        String head = "javascript:gameBridge.dispatchMessageFromNative('" + id + "', '";
        waitFor(() -> web.getLastLoadedUrl() != null && web.getLastLoadedUrl().startsWith(head));
        // Cuts the prefix and the last two characters (the closing quote and parenthesis), leaving
        // the escaped string literal.
        String lit = web.getLastLoadedUrl().substring(head.length(), web.getLastLoadedUrl().length() - 2);
        StringBuilder s = new StringBuilder();
        // Undoes single-character escapes: a backslash is dropped and the character after it kept,
        // so \' gives ' and \\ gives \.
        for (int i = 0; i < lit.length(); i++) s.append(lit.charAt(i) == '\\' ? lit.charAt(++i) : lit.charAt(i));
        return JSONArray.parseArray(s.toString());
    }

    @Test
    public void bridgeCallsAreAnswered() throws Exception {
        signIn("t5-game", 0);
        open(57);
        bridge.callNative("c1", "submitRanking", "[120]");
        // A successful submit answers [0,null]; the confirming toast comes separately, so it is
        // waited for.
        assertEquals("[0,null]", answer("c1").toJSONString());
        waitFor(() -> "分数已成功记录".equals(ShadowToast.getTextOfLatestToast()));
        bridge.callNative("c2", "getHighScore", "[]");
        JSONObject high = answer("c2").getJSONObject(0);
        assertEquals(120, high.getIntValue("highScore"));
        // For this newly signed-in user the 120 just submitted is both the high score and rank 1.
        assertEquals(1, high.getIntValue("highGameRank"));

        // saved game data (JSON text with quotes, a backslash and an apostrophe) comes back unchanged
        String data = "{\"lv\":3,\"name\":\"a'b\\\\c\"}";
        // fastjson builds the argument list, so the data string is JSON-escaped once inside the
        // array as the page would send it; the reply adds JS escaping, which answer() removes.
        bridge.callNative("c3", "saveLocalData", JSONArray.toJSONString(new Object[]{data}));
        bridge.callNative("c4", "getLocalData", "[]");
        assertEquals(data, answer("c4").getString(0));

        // an ad plays to the end: 1000; the next has none to show (fill off): 1001
        bridge.callNative("c5", "playAd", "[1]");
        // Fill goes off only after the first playAd has started, so that call still reports 1000
        // while the second finds no ad and reports 1001.
        TTAdSdk.setFillEnabled(false);
        assertEquals(1000, answer("c5").getIntValue(0));
        bridge.callNative("c6", "playAd", "[1]");
        assertEquals(1001, answer("c6").getIntValue(0));
    }

    @Test
    public void mistakesAreHandled() throws Exception {
        // opened without its game: closes, and destroying it throws nothing
        ActivityController<NanfengGameActivity> c = Robolectric.buildActivity(NanfengGameActivity.class, new Intent()).setup();
        // An empty Intent carries no game entity, so the screen finishes itself during setup.
        assertTrue(c.get().isFinishing());
        // Running the rest of the lifecycle shows teardown copes with a screen that never got a
        // game.
        c.pause().stop().destroy();

        signIn("t5-game2", 0);
        open(58);
        // A non-numeric score is refused with a toast and nothing is stored, so the high score
        // read next stays 0.
        bridge.callNative("c1", "submitRanking", "[\"abc\"]");
        waitFor(() -> "分数无效".equals(ShadowToast.getTextOfLatestToast()));
        bridge.callNative("c2", "getHighScore", "[]");
        assertEquals(0, answer("c2").getJSONObject(0).getIntValue("highScore"));
        Thread page = new Thread(() -> bridge.callNative("c3", "vibrate", "[]")); // the page's calls come on the WebView's thread
        page.start();
        page.join();
        // The dialog for the unsupported call is posted to the main looper from the other thread,
        // so the looper is idled before the dialog is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("不支持的接口：vibrate", msg.getText().toString());
    }
}
