package com.belnelin.bqg.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yame.comm_dealer.util.ImageLoader;
import com.yame.comm_dealer.util.StringUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.adapter.BaseListAdapter;
import com.belnelin.bqg.entity.home.TabHomeDoingListEntity;
import com.belnelin.bqg.manager.ActivityRouter;

/**
 * 首页正在做的任务: 行类型 0 任务行, 37 看广告的特殊行, 38 列表尾"查看全部"
 */
public class DoingListAdapter extends BaseListAdapter<TabHomeDoingListEntity> {

    public DoingListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(viewType == 38 ? R.layout.item_home_doing_more : R.layout.item_home_doing, parent, false);
        if (viewType == 37) v.setBackgroundColor(0xFFFFF3E0);
        // 特殊行去看广告, 其余去"正在做"页
        v.setOnClickListener(view -> {
            if (viewType == 37) ActivityRouter.openAdActivity(mActivity);
            else mActivity.sendBroadcast(new Intent("com.belnelin.bqg.action_to_doing"));
        });
        return viewType == 38 ? new RecyclerView.ViewHolder(v) {
        } : new TaskHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskHolder) ((TaskHolder) holder).bind(mDataList.get(position));
    }

    /** 任务行: 图标、标题、奖励 */
    public static class TaskHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView icon;
        final TextView title, reward;

        public TaskHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.iv_icon);
            title = v.findViewById(R.id.tv_title);
            reward = v.findViewById(R.id.tv_money);
        }

        public void bind(TabHomeDoingListEntity e) {
            ImageLoader.display(icon, TextUtils.isEmpty(e.iconUrl) ? null : Uri.parse(e.iconUrl));
            title.setText(e.title);
            reward.setText("+" + StringUtil.formatMoney(e.reward, 2) + "元");
        }
    }
}
