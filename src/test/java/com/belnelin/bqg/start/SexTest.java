/*
 * Drives SexActivity, the survey shown after sign-in. It loads two option lists into
 * RecyclerViews, takes one of two first choices by button and one pick per list, posts the answers
 * and opens TabsActivity. open starts it with both login flags and waits until both lists have
 * items; go clicks the go button and waits for the tabs. Missing choices are refused in a fixed
 * order, and a refresh drops the list picks.
 */
package com.belnelin.bqg.start;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.SexActivity;
import com.belnelin.bqg.activity.main.TabsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Survey: options from the server, a choice posted, then the tabs. */
public class SexTest extends AppTest {

    private static SexActivity open() throws InterruptedException {
        // Both flags are set so the tabs intent can be checked for passing them on.
        Intent in = new Intent().putExtra("com.belnelin.bqg.key_login_is_new", true).putExtra("com.belnelin.bqg.key_bqg_code", true);
        SexActivity a = Robolectric.buildActivity(SexActivity.class, in).setup().get();
        // Both lists must be filled before picking. settle then lets rows lay out so their view
        // holders exist.
        waitFor(() -> items(a, R.id.rv_age).getAdapter().getItemCount() > 0 && items(a, R.id.rv_work).getAdapter().getItemCount() > 0);
        settle(100);
        return a;
    }

    private static RecyclerView items(SexActivity a, int id) {
        return a.findViewById(id);
    }

    private static void pick(SexActivity a, int id, int index) {
        // Only a laid-out row has a view holder; an index beyond the shown rows gives null and
        // this throws a NullPointerException.
        items(a, id).findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    private static Intent go(SexActivity a) throws InterruptedException {
        a.findViewById(R.id.img_go).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(TabsActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(a.isFinishing());
        return next[0];
    }

    @Test
    public void choicePostedThenTabsWithLoginExtras() throws Exception {
        signIn("t1-sex", 0);
        SexActivity a = open();
        assertEquals(5, items(a, R.id.rv_age).getAdapter().getItemCount());
        // Any one of the two first-choice buttons satisfies the first check; the other tests use
        // re_left.
        a.findViewById(R.id.re_right).performClick();
        pick(a, R.id.rv_age, 1);
        pick(a, R.id.rv_work, 2);
        Intent tabs = go(a);
        // The done flag is stored only when the post is accepted; compare the signed-out test
        // below.
        assertTrue(YdApplication.getInstance().getBoolean("sp_key_sex_activity", false));
        assertTrue(tabs.getBooleanExtra("com.belnelin.bqg.key_login_is_new", false));
        assertTrue(tabs.getBooleanExtra("com.belnelin.bqg.key_bqg_code", false));
    }

    @Test
    public void missingChoicesAreRefusedInOrder() throws Exception {
        SexActivity a = open();
        // Nothing chosen yet: the first check fails.
        a.findViewById(R.id.img_go).performClick();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.re_left).performClick();
        pick(a, R.id.rv_age, 0);
        pick(a, R.id.rv_work, 0);
        // pulling to refresh reloads the options and drops the picks made
        SwipeRefreshLayout r = a.findViewById(R.id.lay_refresh);
        // Set by hand because onRefresh is called directly; the wait ends when the reload turns
        // refreshing off.
        r.setRefreshing(true);
        a.onRefresh();
        waitFor(() -> !r.isRefreshing());
        settle(100);
        a.findViewById(R.id.img_go).performClick();
        // The first choice survives the refresh, but the list picks do not, so the age check now
        // fails.
        assertEquals("请选择年龄", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.rv_age, 0);
        a.findViewById(R.id.img_go).performClick();
        assertEquals("请选择职业", ShadowToast.getTextOfLatestToast());
        // None of the refused clicks started a screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void refusedPostStillOpensTabsWithoutFlag() throws Exception {
        // no signed-in user: the server refuses the post; the survey is not marked done
        SexActivity a = open();
        a.findViewById(R.id.re_left).performClick();
        pick(a, R.id.rv_age, 0);
        pick(a, R.id.rv_work, 0);
        go(a);
        // go still passed: the tabs open although the post was refused.
        assertFalse(YdApplication.getInstance().getBoolean("sp_key_sex_activity", false));
    }
}
