/*
 * Shows a two-page screen, one page listing disciples and one listing rewards, with a tab strip
 * and a ViewPager kept in step. Picking a tab moves the pager, and a page being selected
 * highlights its tab. onCreate builds all views through onPostCreate before it reads which page to
 * open, so the tab strip and the pager adapter exist when the start page is applied.
 */
package com.belnelin.bqg.activity.disciple;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.yame.comm_dealer.widget.TitleView;
import com.belnelin.bqg.R;
import com.belnelin.bqg.activity.BaseActivity;
import com.belnelin.bqg.activity.MyPageAdapter;
import com.belnelin.bqg.widget.TabView;

import java.util.ArrayList;

public class DiscipleDetailsActivity extends BaseActivity {

    private TitleView titleView;

    private TabView tabView;

    private TotalDiscipleFragment discipleFragment;
    private TotalRewardFragment rewardFragment;

    private ViewPager viewPager;
    private MyPageAdapter pageAdapter;

    private int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disciple_details);

        // Called here, before the intent is read, because highlightTab and setCurrentItem below
        // need the tabView and the pager adapter that this method sets up.
        onPostCreate();

        // A missing extra opens page 0, the disciple list, and 1 opens the reward list, following
        // the order in which the fragments are added to the pager.
        tabIndex = getIntent().getIntExtra("key_discple_details",0);

        // The tab is highlighted directly rather than left to the page listener, so the start tab
        // is marked whether or not the pager reports a selection for it.
        highlightTab(tabIndex);
        viewPager.setCurrentItem(tabIndex);
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();

        titleView = findViewById(R.id.v_title);
        titleView.setTitle("明细");
        titleView.setListener(new TitleView.TitleListener() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }
        });

        tabView = findViewById(R.id.view_tabs);
        tabView.setListener(new TabView.OnTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                viewPager.setCurrentItem(index);
            }
        });

        discipleFragment=new TotalDiscipleFragment();
        rewardFragment=new TotalRewardFragment();

        // List position is the page index, with 0 for disciples and 1 for rewards; the tab indices
        // and the intent extra both rely on this order.
        fragments = new ArrayList<>();
        fragments.add(discipleFragment);
        fragments.add(rewardFragment);

        viewPager = findViewById(R.id.vp_data);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                highlightTab(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pageAdapter = new MyPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void highlightTab(int tabIndex){
        tabView.setTvStrong(tabIndex);
    }
}
