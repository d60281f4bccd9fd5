/*
 * Robolectric tests for the automatic betting screen: adding a first mode, choosing the start mode
 * and the next modes after a win or loss, and starting and stopping automatic betting with its
 * form checks. Screens open through ActivityRouter.openG28 from a bare host activity, so each test
 * runs with the intent the router builds, and modes are saved over HttpHelper before the screen
 * opens. find walks a view tree for a TextView by exact text; press uses it to confirm a dialog's
 * message and click a button by its label. pick drives the mode picker the screen started for a
 * result and hands that result back. Server state carries over, which the tests check by opening
 * the screen again.
 */
package com.belnelin.bqg.g28;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.g28.DialogMoshiActivity;
import com.belnelin.bqg.activity.g28.G28AutoActivity;
import com.belnelin.bqg.activity.g28.G28MoshiEditActivity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.g28.RSaveMoshiRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.manager.ActivityRouter;
import com.belnelin.bqg.util.HttpHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class G28AutoTest extends AppTest {

    /**
     * Depth-first search returning the first TextView whose text equals text exactly, or null, so
     * buttons are found by label without ids.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** presses a button of the latest dialog, which must say msg */
    private static void press(String msg, String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The message doubles as the failure text, so a missing message names the text that was
        // expected.
        assertNotNull(msg, find(d.getWindow().getDecorView(), msg));
        find(d.getWindow().getDecorView(), button).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** a view of the first mode row */
    private static TextView cell(RecyclerView rv, int id) {
        return rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private static void toast(String s) throws InterruptedException {
        waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static G28AutoActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.openG28(host);
        // The router's started intent is replayed into a new G28AutoActivity, so any extras the
        // router sets reach the screen.
        return Robolectric.buildActivity(G28AutoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** a user with modes 甲 and 乙 (each 10 on every number) */
    private static G28AutoActivity openWithModes(String wx) throws InterruptedException {
        signIn(wx, 0);
        int[] saved = new int[1];
        for (String n : new String[]{"甲", "乙"}) {   // one after the other, so 甲 comes first
            // Each mode saves 28 amounts of 10: one "10" followed by 27 more ",10".
            HttpHelper.send(new RSaveMoshiRequest(1, 0, n, "10" + ",10".repeat(27), 0, 0), new HttpCallback(YdApplication.getInstance(), BaseResult.class) {
                @Override
                public void onSuccess(BaseResult r) {
                    if (r.isSuccess()) saved[0]++;
                }
            });
            // saved[0] + 1 is held in want, a final local the lambda can read, giving 1 after the
            // first send and 2 after the second.
            int want = saved[0] + 1;
            waitFor(() -> saved[0] == want);
        }
        G28AutoActivity g = open();
        // Ready once both modes are listed and the first, 甲, shows as the start mode.
        waitFor(() -> ((RecyclerView) g.findViewById(R.id.rv_data)).getAdapter().getItemCount() == 2 && "甲".equals(text(g, R.id.tv_moshi_start)));
        return g;
    }

    /** runs the mode picker the screen opened and hands its pick of row `index` back */
    private static void pick(G28AutoActivity g, int index, int requestCode) throws InterruptedException {
        ShadowActivity.IntentForResult r = shadowOf(g).getNextStartedActivityForResult();
        assertEquals(requestCode, r.requestCode);
        // The picker is built from the intent the screen started, so it gets the same extras.
        DialogMoshiActivity d = Robolectric.buildActivity(DialogMoshiActivity.class, r.intent).setup().get();
        ListView lv = d.findViewById(R.id.lv_data);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Clicking position index picks that mode, and the picker then finishes.
        lv.performItemClick(null, index, index);
        assertTrue(d.isFinishing());
        // The picker's result code and intent go back to the screen under the original request, as
        // the platform would deliver them.
        shadowOf(g).receiveResult(r.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
    }

    @Test
    public void noModesOffersAddingOneWhichThenLoads() throws Exception {
        signIn("t4-g0", 0);
        G28AutoActivity g = open();
        // With no modes the screen shows a dialog asking to add one; confirming closes the screen
        // and opens the mode editor.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        press("请先添加投注模式", "立即添加");
        assertTrue(g.isFinishing());
        Intent i = shadowOf(g).getNextStartedActivity();
        assertEquals(G28MoshiEditActivity.class.getName(), i.getComponent().getClassName());
        G28MoshiEditActivity e = Robolectric.buildActivity(G28MoshiEditActivity.class, i).setup().get();
        // Saving without a name is refused with a toast.
        e.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写模式名称", ShadowToast.getTextOfLatestToast());
        ((EditText) e.findViewById(R.id.et_name)).setText("稳");
        // Only the first and last of the 28 fields are filled: 1000 + 234 = 1234, shown as 1,234
        // on the reloaded screen.
        ViewGroup nums = e.findViewById(R.id.ll_nums);
        ((EditText) nums.getChildAt(0)).setText("1000");
        ((EditText) nums.getChildAt(27)).setText("234");
        e.findViewById(R.id.tv_save).performClick();
        toast("已保存");
        // After saving, the editor starts the auto screen again, which now loads the new mode.
        G28AutoActivity g2 = Robolectric.buildActivity(G28AutoActivity.class, shadowOf(e).getNextStartedActivity()).setup().get();
        waitFor(() -> "稳".equals(text(g2, R.id.tv_moshi_start)));
        assertEquals("1,234", text(g2, R.id.tv_sum_dou));
        assertEquals("开 启", text(g2, R.id.tv_save));
    }

    @Test
    public void startModeIsPickedAndNextModesOnWinAndLossAreSaved() throws Exception {
        G28AutoActivity g = openWithModes("t4-g1");
        g.findViewById(R.id.tv_moshi_start).performClick();
        // The start mode picker is expected under request code 0x4040; row 1 is 乙.
        pick(g, 1, 0x4040);
        assertEquals("乙", text(g, R.id.tv_moshi_start));
        RecyclerView rv = g.findViewById(R.id.rv_data);
        // Both next-mode cells first show the row's own mode; each is set to 乙 through the picker
        // under request code 16448 and saved at once.
        for (int id : new int[]{R.id.tv_winto, R.id.tv_lossto}) {
            TextView t = cell(rv, id);
            assertEquals("甲", t.getText().toString());   // no next mode: the row's own
            t.performClick();
            pick(g, 1, 16448);
            toast("已保存");
            // Toasts are reset after each save so the next wait cannot match the previous save's
            // toast.
            ShadowToast.reset();
            waitFor(() -> "乙".equals(cell(rv, id).getText().toString()));
        }
        G28AutoActivity again = open();   // both kept by the server
        RecyclerView rv2 = again.findViewById(R.id.rv_data);
        waitFor(() -> rv2.getAdapter().getItemCount() == 2 && rv2.findViewHolderForAdapterPosition(0) != null);
        assertEquals("乙", cell(rv2, R.id.tv_winto).getText().toString());
        assertEquals("乙", cell(rv2, R.id.tv_lossto).getText().toString());
    }

    @Test
    public void startChecksTheFormThenSavesAndStops() throws Exception {
        G28AutoActivity g = openWithModes("t4-g2");
        assertEquals("开 启", text(g, R.id.tv_save));
        // Each step sets one field, presses start, confirms, and expects one toast, so the fields
        // are checked in the order count, minimum, maximum.
        int[] ids = {R.id.et_qi_count, R.id.et_qi_count, R.id.et_min, R.id.et_max, R.id.et_max, R.id.et_max};
        // Empty count fails first; with count 5 the empty minimum fails; with minimum 500 the
        // empty maximum fails; a 20-digit maximum is rejected as a wrong number; 100 is below the
        // minimum 500, so the range is invalid; 800 passes and betting starts.
        String[][] steps = {{"", "请填写投注期数"}, {"5", "请填写投注停止最小数量"}, {"500", "请填写投注停止最大数量"},
                {"99999999999999999999", "请填写正确的数量"}, {"100", "金豆范围无效"}, {"800", "自动投注已开启"}};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) g.findViewById(ids[i])).setText(steps[i][0]);
            g.findViewById(R.id.tv_save).performClick();
            press("确定要开始自动投注吗？", "确定");
            toast(steps[i][1]);
        }
        // The button switches to the stop label once betting is on.
        waitFor(() -> "停 止".equals(text(g, R.id.tv_save)));
        // Starting also sends the action_g28_auto_changed broadcast.
        assertTrue(shadowOf(g.getApplication()).getBroadcastIntents().stream()
                .anyMatch(b -> "com.belnelin.bqg.action_g28_auto_changed".equals(b.getAction())));

        G28AutoActivity again = open();   // the saved state loads into the form
        // Waits for both the stop label and the saved count 5, since the form fills in from the
        // loaded state.
        waitFor(() -> "停 止".equals(text(again, R.id.tv_save)) && "5".equals(text(again, R.id.et_qi_count)));
        assertEquals("500", text(again, R.id.et_min));
        assertEquals("800", text(again, R.id.et_max));
        // Stopping asks for its own confirmation and switches the button back to the start label.
        again.findViewById(R.id.tv_save).performClick();
        press("确定要停止自动投注吗？", "确定");
        toast("自动投注已停止");
        waitFor(() -> "开 启".equals(text(again, R.id.tv_save)));
    }
}
