/*
 * Screen listing the lucky bags. onResume reloads the list from the server, the adapter reports
 * row taps back here, and RewardVideoManager reports finished newbie videos through onResult. The
 * box whose video button was tapped is kept in watching, so a finished video raises that box's
 * stored count. onReceiveClick blocks the claim until that count reaches the box's videoNum, then
 * asks the server to open the box and reloads on success. The video callback is registered in
 * onCreate and cleared in onDestroy.
 */
package com.belnelin.bqg.newtreasurebox.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.yame.comm_dealer.util.ToastUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.activity.BaseActivity;
import com.belnelin.bqg.ad.RewardVideoManager;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.treasure.RGetTreasureBoxListRequest;
import com.belnelin.bqg.http.request.treasure.ROpenTreasureBoxRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.http.result.treasure.TreasureBoxListResult;
import com.belnelin.bqg.manager.ActivityRouter;
import com.belnelin.bqg.newtreasurebox.adapter.TreasureBoxAdapter;
import com.belnelin.bqg.newtreasurebox.bean.NewTreasureBoxEntity;
import com.belnelin.bqg.util.HttpHelper;

/**
 * The newcomer's lucky bags, shown in order. Videos are counted here, per box sort, under the keys
 * the adapter reads; games and the claim are counted by the server.
 */
public class NewTreasureBoxActivity extends BaseActivity implements TreasureBoxAdapter.OnTreasureBoxActionListener,
        RewardVideoManager.NewbieRewardCallback {
    // The video-count preference keys of box sorts 1 to 4.
    private static final String[] VIDEO_TIMES_KEYS = {
            "com.belnelin.bqg.sp_new_treasure_box_video_times_one",
            "com.belnelin.bqg.sp_new_treasure_box_video_times_two",
            "com.belnelin.bqg.sp_new_treasure_box_video_times_three",
            "com.belnelin.bqg.sp_new_treasure_box_video_times_four"};
    private TreasureBoxAdapter adapter;
    /**
     * Set on each video tap and never cleared, so a later video result credits the last box
     * started.
     */
    private NewTreasureBoxEntity watching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_treasure_box);
        titleView = findViewById(R.id.v_title);
        titleView.setTitle("新人福袋");
        titleView.setLeftIcon(true);
        titleView.setListener(this::finish);
        RecyclerView recyclerView = findViewById(R.id.rv_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TreasureBoxAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // Registers this screen as the newbie callback, then starts loading the ad before any tap.
        RewardVideoManager.getInstance().init();
        RewardVideoManager.getInstance().setNewbieCallback(this);
        RewardVideoManager.getInstance().loadNewbieAd();
    }

    // The list loads again on return from a game, whose plays the server counts.
    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    @Override
    protected void onDestroy() {
        // Clears the callback so a late video result no longer reaches this screen once it is
        // destroyed.
        RewardVideoManager.getInstance().setNewbieCallback(null);
        super.onDestroy();
    }

    private void load() {
        // Each successful load replaces the adapter's whole list. A failed response keeps the old
        // list and shows the server message or err1.
        HttpHelper.send(new RGetTreasureBoxListRequest(), new HttpCallback(this, TreasureBoxListResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                TreasureBoxListResult listResult = (TreasureBoxListResult) result;
                if (listResult.isSuccess() && listResult.data != null) {
                    adapter.setData(listResult.data);
                } else {
                    ToastUtil.show(context, listResult.msg);
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.show(context, getString(R.string.err1));
            }
        });
    }

    private static String videoTimesKey(NewTreasureBoxEntity entity) {
        // Only sorts 1 to 4 have a counter; sort 2, for example, uses index 1. Other sorts return
        // null, and callers then skip both the video check and the counting.
        if (entity.sort < 1 || entity.sort > 4) {
            return null;
        }
        return VIDEO_TIMES_KEYS[entity.sort - 1];
    }

    @Override
    public void onVideoClick(NewTreasureBoxEntity item, int position) {
        // A game-only box shows its game in the single row, which also calls here.
        if (item.videoNum == 0 && item.gameNum > 0) {
            onOpenClick(item, position);
            return;
        }
        // Remembered before the ad shows, so onResult knows which box to credit.
        watching = item;
        RewardVideoManager.getInstance().showNewbieAd(this);
    }

    @Override
    public void onGameClick(NewTreasureBoxEntity item, int position) {
        ActivityRouter.openCplGame(this);
    }

    @Override
    public void onOpenClick(NewTreasureBoxEntity item, int position) {
        ActivityRouter.openCplGame(this);
    }

    @Override
    public void onReceiveClick(NewTreasureBoxEntity item, int position) {
        String key = videoTimesKey(item);
        // Example: with videoNum 3 and only 2 videos counted, the claim stops here. With no
        // counter key, the claim goes straight to the server.
        if (key != null && app.getInt(key, 0) < item.videoNum) {
            ToastUtil.show(this, "请先观看视频");
            return;
        }
        // The loading dialog is closed in onFinish, which runs after both success and failure.
        showLoadingDialog(this);
        HttpHelper.send(new ROpenTreasureBoxRequest(item.id), new HttpCallback(this, BaseResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                ToastUtil.show(context, result.isSuccess() ? "领取成功" : result.msg);
                if (result.isSuccess()) {
                    // Reloads so the claimed box shows its new status from the server.
                    load();
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.show(context, getString(R.string.err1));
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }
        });
    }

    // A watched video counts for the box it was started from.
    @Override
    public void onResult(String msg, boolean success, Object resultBundle) {
        String key = watching == null ? null : videoTimesKey(watching);
        if (key == null) {
            return;
        }
        // The stored count rises by one per result, and the whole list is redrawn so rows read the
        // new count.
        app.putInt(key, app.getInt(key, 0) + 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed() {
        ToastUtil.show(this, "视频加载失败，请稍后再试");
    }
}
