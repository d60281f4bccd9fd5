/*
 * Collects the user's sex, age group and job after login and posts them to the server, then always
 * moves on to the main tabs. The age and job options come either from a list passed in the intent,
 * used once, or from a fetch through ActionGuard. Pull-to-refresh reloads them and clears the age
 * and job picks. The go button checks all three picks before submitting. When the submission
 * succeeds, it records a flag that makes LoginActivity skip this screen afterwards.
 */
package com.belnelin.bqg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yame.comm_dealer.util.LogUtil;
import com.yame.comm_dealer.util.ScreenUtil;
import com.yame.comm_dealer.util.ToastUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.adapter.SexOptionAdapter;
import com.belnelin.bqg.activity.callback.SexListCallback;
import com.belnelin.bqg.activity.main.TabsActivity;
import com.belnelin.bqg.guard.ActionGuard;
import com.belnelin.bqg.entity.JumpEntity;
import com.belnelin.bqg.entity.SexListEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.RGetSexPostRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.util.HttpHelper;

public class SexActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * -1 means "not chosen"; the go button refuses to submit while any of the three is still -1.
     */
    private int selectedSex = -1;
    private int selectedAge = -1;
    private int selectedJob = -1;

    public String sourceView;

    /**
     * Cleared after its first use in onRefresh, so later refreshes always fetch from the server.
     */
    public SexListEntity presetSexList;

    /**
     * Both flags come from LoginActivity and are only passed on to TabsActivity.
     */
    public boolean isNewUser;

    public boolean hasBqgCode;

    private RelativeLayout leftOption;
    private RelativeLayout rightOption;
    private ImageView leftCheck;
    private ImageView rightCheck;
    private RecyclerView ageRecycler;
    private RecyclerView workRecycler;
    private ImageView goButton;

    private SexOptionAdapter ageAdapter;
    private SexOptionAdapter jobAdapter;
    private ImageView bgImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_sex);

        isNewUser = getIntent().getBooleanExtra("com.belnelin.bqg.key_login_is_new", false);
        LogUtil.log("是不是新人sexActivity", "---" + isNewUser);

        hasBqgCode = getIntent().getBooleanExtra("com.belnelin.bqg.key_bqg_code", false);

        presetSexList = (SexListEntity) getIntent().getSerializableExtra("com.belnelin.bqg.key_data");
        sourceView = getIntent().getStringExtra("com.belnelin.bqg.key_view");


        onPostCreate();
        onRefresh();
    }


    @Override
    protected void onPostCreate() {
        super.onPostCreate();

        bgImage = findViewById(R.id.img_bg);
        int bgWidth = ScreenUtil.getScreenWidth(activity);
        // Scales the background to a 375:825 shape at full screen width, e.g. 1080 px wide gives
        // 1080 × 825 / 375 = 2376 px high.
        int bgHeight = bgWidth * 825 / 375;
        ScreenUtil.setViewSize(activity, bgImage, bgWidth, bgHeight);


        leftOption = findViewById(R.id.re_left);
        leftOption.setOnClickListener(this);
        rightOption = findViewById(R.id.re_right);
        rightOption.setOnClickListener(this);
        leftCheck = findViewById(R.id.img_left);
        rightCheck = findViewById(R.id.img_right);

        ageRecycler = findViewById(R.id.rv_age);
        workRecycler = findViewById(R.id.rv_work);

        swipeRefreshLayout = findViewById(R.id.lay_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.grad_soft0, R.color.grad_soft1);
        swipeRefreshLayout.setOnRefreshListener(this);

        goButton = findViewById(R.id.img_go);
        goButton.setOnClickListener(this);

        // The adapter reports the tapped position, and that position is stored directly as the
        // selected age.
        ageAdapter = new SexOptionAdapter(activity, new SexOptionAdapter.OptionSelectListener() {
            @Override
            public void onSelect(int index) {
                selectedAge = index;
            }
        });
        // Three columns with scrolling switched off, so the options lay out as a fixed grid inside
        // the refresh layout instead of scrolling on their own.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        ageRecycler.setLayoutManager(layoutManager);
        ageRecycler.setHasFixedSize(true);
        ageRecycler.setAdapter(ageAdapter);

        jobAdapter = new SexOptionAdapter(activity, new SexOptionAdapter.OptionSelectListener() {
            @Override
            public void onSelect(int index) {
                selectedJob = index;
            }
        });
        layoutManager = new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        workRecycler.setLayoutManager(layoutManager);
        workRecycler.setHasFixedSize(true);
        workRecycler.setAdapter(jobAdapter);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()) {
            case R.id.re_left:
                // The left option sends 1 and the right option sends 0, and only one check mark is
                // visible at a time.
                selectedSex = 1;
                leftCheck.setVisibility(View.VISIBLE);
                rightCheck.setVisibility(View.GONE);
                break;
            case R.id.re_right:
                selectedSex = 0;
                leftCheck.setVisibility(View.GONE);
                rightCheck.setVisibility(View.VISIBLE);
                break;
            case R.id.img_go:
                // Checks run in the order sex, age, job, and only the first missing choice is
                // reported.
                if (selectedSex == -1) {
                    ToastUtil.show(activity, "请选择性别");
                } else if (selectedAge == -1) {
                    ToastUtil.show(activity, "请选择年龄");
                } else if (selectedJob == -1) {
                    ToastUtil.show(activity, "请选择职业");
                } else {
                    submitSex();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {

        // Age and job are reset because their option lists are about to be replaced; the sex
        // choice is kept.
        selectedAge = -1;
        selectedJob = -1;

        refreshCount = 1;

        if (presetSexList != null) {
            bindSexList(presetSexList);
            // With preset data no request is made, so the refresh indicator is stopped here
            // instead of in a callback.
            finishRefresh();
            presetSexList = null;
        } else {
            loadSexList();
        }
    }

    private void loadSexList() {

        ActionGuard.fetchSexList(activity, new SexListCallback() {
            @Override
            public void onSuccess(SexListEntity data) {
                SexActivity.this.bindSexList(data);
            }

            @Override
            public void onFinish() {
                SexActivity.this.finishRefresh();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void bindSexList(SexListEntity data) {
        // A null or empty list leaves that adapter's current options in place rather than clearing
        // them.
        if (data.age != null && data.age.size() > 0) {
            ageAdapter.setData(data.age);
        }
        if (data.job != null && data.job.size() > 0) {
            jobAdapter.setData(data.job);
        }
    }

    private void submitSex() {
        // The three chosen values are sent as raw numbers: the sex code and the adapter positions
        // of the age and job picks.
        HttpHelper.send(new RGetSexPostRequest(selectedSex, selectedAge, selectedJob), new HttpCallback(activity, BaseResult.class) {
            @Override
            public void onSuccess(BaseResult data) {
                super.onSuccess(data);
                if (data != null && data.success) {
                    // The flag is stored only on a successful response, so after a failed
                    // submission the next login shows this screen again.
                    YdApplication.getInstance().putBoolean("sp_key_sex_activity", true);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                SexActivity.this.finishRefresh();
                // Runs whatever the outcome, so the user always reaches the tabs even when the
                // submission failed.
                jumpToTabs(null);
            }
        });
    }

    private void jumpToTabs(JumpEntity data) {
        LogUtil.log("是不是新人sexActivity1111", "---" + isNewUser);
        Intent intent = new Intent(context, TabsActivity.class);
        // No jump target is passed from this screen; the call above always gives null.
        intent.putExtra("com.belnelin.bqg.key_data", data);
        intent.putExtra("com.belnelin.bqg.key_bqg_code", hasBqgCode);
        intent.putExtra("com.belnelin.bqg.key_login_is_new", isNewUser);
        startActivity(intent);
        finish();
    }
}
