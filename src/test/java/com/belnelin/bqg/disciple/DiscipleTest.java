/*
 * Robolectric tests for the disciple details screen and its two pages, the disciple list and the
 * daily reward list, all backed by server data made by signing users in. open stores the user on
 * the application and starts the screen on the tab given by the key_discple_details extra. list
 * waits for a page's fragment to have a view before taking its RecyclerView, and row and text read
 * bound rows from it. The tests cover header rows, expanding a row into its contribution items,
 * the empty row on both pages, and loading the next page on scrolling to the end.
 */
package com.belnelin.bqg.disciple;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.disciple.DiscipleDetailsActivity;
import com.belnelin.bqg.activity.disciple.TotalDiscipleFragment;
import com.belnelin.bqg.activity.disciple.TotalRewardFragment;
import com.belnelin.bqg.entity.my.UserEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.home.InviteRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.util.HttpHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import static org.junit.Assert.*;

public class DiscipleTest extends AppTest {

    private static DiscipleDetailsActivity open(UserEntity u, int tab) {
        YdApplication.getInstance().setUser(u);
        return Robolectric.buildActivity(DiscipleDetailsActivity.class,
                new Intent().putExtra("key_discple_details", tab)).setup().get();
    }

    private static RecyclerView list(DiscipleDetailsActivity a, Class<?> page) throws InterruptedException {
        // A page's fragment and its view may not exist yet right after setup, so this polls until
        // both do.
        waitFor(() -> frag(a, page) != null && frag(a, page).getView() != null);
        return frag(a, page).getView().findViewById(R.id.rv);
    }

    private static Fragment frag(DiscipleDetailsActivity a, Class<?> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (page.isInstance(f)) return f;
        return null;
    }

    /**
     * Only valid for positions that are laid out; findViewHolderForAdapterPosition returns null
     * otherwise, so callers wait for the holder first.
     */
    private static View row(RecyclerView rv, int pos) {
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void bothPagesLoadFromServerAndRowExpandsToItsChildren() throws Exception {
        // d is signed in with m's userId as the second argument, which makes it the one disciple
        // listed under m below.
        UserEntity m = signIn("t4-dm", 0), d = signIn("t4-dd", m.userId);
        boolean[] opened = new boolean[1];
        // the disciple opens its new-user red packet: the inviter's share waits until the disciple is valid
        HttpHelper.send(new InviteRequest(), new HttpCallback(YdApplication.getInstance(), BaseResult.class) {
            @Override
            public void onSuccess(BaseResult r) {
                opened[0] = r.isSuccess();
            }
        });
        // The red packet request must succeed before m's screen opens, so the contribution already
        // exists when the lists load.
        waitFor(() -> opened[0]);
        DiscipleDetailsActivity a = open(m, 0);
        RecyclerView rv = list(a, TotalDiscipleFragment.class);
        // Two items: the header at 0 and d's row at 1; waiting for the holder at 1 makes sure that
        // row is laid out before it is read.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        // The header's valid count is 0 because d is not yet valid.
        assertEquals("0", text(row(rv, 0), R.id.tv_valid));
        View r = row(rv, 1);
        assertEquals(d.nickName, text(r, R.id.tv_name));
        assertEquals("+0.0元", text(r, R.id.tv_money));
        RecyclerView kids = r.findViewById(R.id.rv);
        // Children stay hidden until the row is clicked; one click expands them and a second click
        // collapses them.
        assertEquals(View.GONE, kids.getVisibility());
        r.performClick();
        waitFor(() -> kids.getVisibility() == View.VISIBLE && kids.getChildCount() == 1);
        View k = kids.getChildAt(0);
        assertEquals("徒弟" + d.nickName + "贡献", text(k, R.id.tv_des));
        assertEquals("+0.05元", text(k, R.id.tv_money));
        // Child dates show month and day only: cutting the first five characters, the year and its
        // dash, from a yyyy-MM-dd date leaves MM-dd.
        assertTrue(text(k, R.id.tv_date).startsWith(LocalDate.now().toString().substring(5)));
        assertEquals(View.VISIBLE, k.findViewById(R.id.tv_tag).getVisibility());   // not yet booked
        row(rv, 1).performClick();
        waitFor(() -> kids.getVisibility() == View.GONE);

        // reward page: header with booked and waiting totals, then one row per day
        RecyclerView rw = list(a, TotalRewardFragment.class);
        waitFor(() -> rw.getAdapter().getItemCount() == 2 && rw.findViewHolderForAdapterPosition(1) != null);
        // Header: 0.0 booked and 0.05 waiting, matching the one unbooked contribution of 0.05.
        assertEquals("0.0", text(row(rw, 0), R.id.tv_number));
        assertEquals("0.05", text(row(rw, 0), R.id.tv_dairuzhang));
        assertEquals(LocalDate.now().toString(), text(row(rw, 1), R.id.tv_date));
        assertEquals("有效0人,待入账0.05元", text(row(rw, 1), R.id.tv_des));
    }

    @Test
    public void noDisciplesShowsTheEmptyRowOnBothPages() throws Exception {
        // The screen opens on tab 1 here; both pages are still reached through their fragments.
        DiscipleDetailsActivity a = open(signIn("t4-de", 0), 1);
        for (Class<?> p : new Class<?>[]{TotalDiscipleFragment.class, TotalRewardFragment.class}) {
            RecyclerView rv = list(a, p);
            waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
            // The header's view type is expected to be 7 on the disciple page and 8 on the reward
            // page, with the empty row and its tv_tu action at 1.
            assertEquals(p == TotalDiscipleFragment.class ? 7 : 8, rv.getAdapter().getItemViewType(0));
            assertNotNull(row(rv, 1).findViewById(R.id.tv_tu));
        }
        // Clicking the empty row's action on the reward page closes the screen.
        row(list(a, TotalRewardFragment.class), 1).findViewById(R.id.tv_tu).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        UserEntity m = signIn("t4-dp", 0);
        // 21 disciples, one more than a page of 20, so a second page holds exactly one.
        for (int i = 0; i < 21; i++) signIn("t4-dp" + i, m.userId);
        DiscipleDetailsActivity a = open(m, 0);
        RecyclerView rv = list(a, TotalDiscipleFragment.class);
        waitFor(() -> rv.getAdapter().getItemCount() == 21);   // header + a page of 20
        // Scrolling far past the end loads the next page, bringing the one remaining disciple.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 22);
        // A further scroll with nothing left must add no rows; settle gives any stray load time to
        // land before the count is checked.
        rv.scrollBy(0, 100000);
        settle(300);
        assertEquals(22, rv.getAdapter().getItemCount());
    }
}
