package com.belnelin.bqg.newtreasurebox.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.yame.comm_dealer.util.ToastUtil;
import com.yame.comm_dealer.widget.TitleView;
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
 * 新人福袋: the boxes in order. Videos are counted here, per box sort, under the keys the adapter
 * reads; games and the claim are the server's.
 */
public class NewTreasureBoxActivity extends BaseActivity implements TreasureBoxAdapter.OnTreasureBoxActionListener,
        RewardVideoManager.NewbieRewardCallback {
    private static final String[] SORT = {"one", "two", "three", "four"};
    private TreasureBoxAdapter adapter;
    private NewTreasureBoxEntity watching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_treasure_box);
        titleView = (TitleView) findViewById(R.id.v_title);
        titleView.setTitle("新人福袋");
        titleView.setLeftIcon(true);
        titleView.setListener(this::finish);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_data);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TreasureBoxAdapter(this);
        adapter.setListener(this);
        rv.setAdapter(adapter);
        RewardVideoManager.getInstance().init();
        RewardVideoManager.getInstance().setNewbieCallback(this);
        RewardVideoManager.getInstance().loadNewbieAd();
    }

    // also on return from a game, whose plays count on the server
    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    @Override
    protected void onDestroy() {
        RewardVideoManager.getInstance().setNewbieCallback(null);
        super.onDestroy();
    }

    private void load() {
        HttpHelper.send(new RGetTreasureBoxListRequest(), new HttpCallback(this, TreasureBoxListResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                TreasureBoxListResult r = (TreasureBoxListResult) result;
                if (r.isSuccess() && r.data != null) adapter.setData(r.data);
                else ToastUtil.show(context, r.msg);
            }

            @Override
            public void onFailure() {
                ToastUtil.show(context, getString(R.string.err1));
            }
        });
    }

    private static String key(NewTreasureBoxEntity e) {
        return e.sort >= 1 && e.sort <= 4 ? "com.belnelin.bqg.sp_new_treasure_box_video_times_" + SORT[e.sort - 1] : null;
    }

    @Override
    public void onVideoClick(NewTreasureBoxEntity item, int position) {
        // a game-only box shows its game in the single row, which also calls here
        if (item.videoNum == 0 && item.gameNum > 0) {
            onOpenClick(item, position);
            return;
        }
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
        String k = key(item);
        if (k != null && app.getInt(k, 0) < item.videoNum) {
            ToastUtil.show(this, "请先观看视频");
            return;
        }
        showLoadingDialog(this);
        HttpHelper.send(new ROpenTreasureBoxRequest(item.id), new HttpCallback(this, BaseResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                ToastUtil.show(context, result.isSuccess() ? "领取成功" : result.msg);
                if (result.isSuccess()) load();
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

    // a watched video counts for the box it was started from
    @Override
    public void onResult(String msg, boolean success, Object obj) {
        String k = watching == null ? null : key(watching);
        if (k == null) return;
        app.putInt(k, app.getInt(k, 0) + 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed() {
        ToastUtil.show(this, "视频加载失败，请稍后再试");
    }
}
