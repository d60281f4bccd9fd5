/*
 * Robolectric tests for three list adapters, binding hand-built entities and reading the rows they
 * produce. rows attaches an adapter to a RecyclerView in a bare activity, sets the data, then
 * measures and lays out the list so that every row gets a view holder. The tests then read texts,
 * visibility and selection state, and click views to check what the listeners receive.
 */
package com.belnelin.bqg.g28;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelin.bqg.AppTest;
import com.belnelin.bqg.R;
import com.belnelin.bqg.adapter.BaseListAdapter;
import com.belnelin.bqg.adapter.g28.G28AniStatisAdapter;
import com.belnelin.bqg.adapter.g28.G28BetNumAdapter;
import com.belnelin.bqg.adapter.g28.G28InputNumAdapter;
import com.belnelin.bqg.entity.g28.G28BetNumEntity;
import com.belnelin.bqg.entity.g28.G28InputNumEntity;
import com.belnelin.bqg.entity.g28.G28ResultEntity;
import com.belnelin.bqg.listener.BetNumChangeListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class G28AdaptersTest extends AppTest {
    /**
     * A plain activity, used only as the context for lists and adapters.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /** the adapter's rows as a laid-out list shows them */
    private <T> View[] rows(BaseListAdapter<T> a, List<T> data) {
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(a);
        a.setData(data);
        // Without a measure and layout no view holders exist; 1080 by 4000 pixels leaves room for
        // every row of the short lists here, since rows not laid out have no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View[] v = new View[data.size()];
        for (int i = 0; i < v.length; i++) v[i] = rv.findViewHolderForAdapterPosition(i).itemView;
        return v;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Visibility of each id in order, so all of a row's markers compare in one array assertion.
     */
    private static int[] shown(View row, int... ids) {
        int[] v = new int[ids.length];
        for (int i = 0; i < ids.length; i++) v[i] = row.findViewById(ids[i]).getVisibility();
        return v;
    }

    @Test
    public void aniStatisRowsShowPeriodSumAndOneMarkerOfEachPair() {
        G28ResultEntity big = new G28ResultEntity(), small = new G28ResultEntity();
        big.qi = 1001; big.sumn = 14;
        small.qi = 1002; small.sumn = 3;
        View[] r = rows(new G28AniStatisAdapter(host, 2), Arrays.asList(big, small));
        int[] ids = {R.id.tv_big, R.id.tv_small, R.id.tv_single, R.id.tv_double, R.id.tv_center, R.id.tv_side};
        assertEquals("1001", text(r[0], R.id.tv_qi));
        assertEquals("14", text(r[0], R.id.tv_num));
        // Sum 14 shows big, double and center; sum 3 shows small, single and side, so exactly one
        // marker of each pair is visible.
        assertArrayEquals(new int[]{View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE}, shown(r[0], ids));
        assertArrayEquals(new int[]{View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE}, shown(r[1], ids));
        assertNotNull(((ImageView) r[1].findViewById(R.id.iv_qiu)).getDrawable());
    }

    @Test
    public void betNumRowsBindAmountsAndReportClicks() {
        G28BetNumEntity set = new G28BetNumEntity(), none = new G28BetNumEntity();
        // oldDou 12345 is shown as 12,345 and addDou 50 fills the value field; the second entity
        // sets no addDou, so its field stays empty, and its rate 1.234 shows as 1.23.
        set.num = 5; set.rate = 9.5f; set.oldDou = "12345"; set.addDou = 50;
        none.num = 6; none.rate = 1.234f; none.oldDou = "0";
        List<String> got = new ArrayList<>();
        View[] r = rows(new G28BetNumAdapter(host, new BetNumChangeListener() {
            @Override
            public void onValueClick(int position, long addDou) {
                got.add("value " + position + " " + addDou);
            }

            @Override
            public void onItemClick(int position) {
                got.add("item " + position);
            }
        }, 1), Arrays.asList(set, none));
        assertEquals("5 9.5 12,345 50", text(r[0], R.id.tv_num) + " " + text(r[0], R.id.tv_rate) + " " + text(r[0], R.id.tv_dou) + " " + text(r[0], R.id.et_value));
        assertEquals("6 1.23 0 ", text(r[1], R.id.tv_num) + " " + text(r[1], R.id.tv_rate) + " " + text(r[1], R.id.tv_dou) + " " + text(r[1], R.id.et_value));
        // Only the row with an amount set is shown selected.
        assertTrue(r[0].findViewById(R.id.iv_select).isSelected());
        assertFalse(r[1].findViewById(R.id.iv_select).isSelected());
        // Clicking the value field reports the row's position with its addDou; clicking the row
        // root reports only the position.
        r[0].findViewById(R.id.et_value).performClick();
        r[1].findViewById(R.id.v_root).performClick();
        assertEquals(Arrays.asList("value 0 50", "item 1"), got);
    }

    @Test
    public void inputNumCellsShowTheirNumberAndReportTheirEntity() {
        List<G28InputNumEntity> nums = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            nums.add(new G28InputNumEntity());
            // Numbers 0, 9 and 18, so row 1 shows 9.
            nums.get(i).num = i * 9;
        }
        List<G28InputNumEntity> got = new ArrayList<>();
        // got::add is the click listener, so each click appends the clicked entity itself.
        View[] r = rows(new G28InputNumAdapter(host, got::add), nums);
        assertEquals("9", text(r[1], R.id.tv_btn));
        r[1].findViewById(R.id.v_item).performClick();
        r[2].findViewById(R.id.v_item).performClick();
        // The same entity objects come back, in click order.
        assertEquals(Arrays.asList(nums.get(1), nums.get(2)), got);
    }
}
