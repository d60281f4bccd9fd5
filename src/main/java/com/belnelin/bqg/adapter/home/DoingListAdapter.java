/*
 * Each row's type comes from the entity's viewType field through BaseListAdapter.
 * onCreateViewHolder picks the layout, the background and the click action from that type, and
 * only rows built on item_home_doing get a TaskHolder, which onBindViewHolder then fills. Taps on
 * ordinary rows don't open a screen directly; they broadcast action_to_doing.
 */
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
 * The home page's tasks in progress. Row type 0 is a task, 37 the special row that
 * opens an ad, 38 the list's closing "see all" row.
 */
public class DoingListAdapter extends BaseListAdapter<TabHomeDoingListEntity> {

    public DoingListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 38 uses the "more" layout; type 37 and every other type, unknown ones
        // included, use the task layout.
        int layout = viewType == 38 ? R.layout.item_home_doing_more : R.layout.item_home_doing;
        View itemView = mInflater.inflate(layout, parent, false);
        if (viewType == 37) {
            // An opaque ARGB colour marks the special row out from the task rows.
            itemView.setBackgroundColor(0xFFFFF3E0);
        }
        // The special row opens an ad; every other row goes to the "doing" page.
        itemView.setOnClickListener(clickedView -> {
            if (viewType == 37) {
                ActivityRouter.openAdActivity(mActivity);
            } else {
                mActivity.sendBroadcast(new Intent("com.belnelin.bqg.action_to_doing"));
            }
        });
        // A plain holder fails the instanceof check in onBindViewHolder, so the "more" row is
        // never bound.
        if (viewType == 38) {
            return new RecyclerView.ViewHolder(itemView) {
            };
        }
        return new TaskHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskHolder) {
            ((TaskHolder) holder).bind(mDataList.get(position));
        }
    }

    /** A task row: icon, title and reward. */
    public static class TaskHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder and reused on every bind; DoingBannerAdapter
         * builds this holder too.
         */
        final SimpleDraweeView icon;
        final TextView title;
        final TextView reward;

        public TaskHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            reward = itemView.findViewById(R.id.tv_money);
        }

        public void bind(TabHomeDoingListEntity entity) {
            // A null or empty iconUrl passes null to ImageLoader rather than parsing it.
            ImageLoader.display(icon, TextUtils.isEmpty(entity.iconUrl) ? null : Uri.parse(entity.iconUrl));
            title.setText(entity.title);
            // The text is "+", then formatMoney(reward, 2), then 元.
            reward.setText("+" + StringUtil.formatMoney(entity.reward, 2) + "元");
        }
    }
}
