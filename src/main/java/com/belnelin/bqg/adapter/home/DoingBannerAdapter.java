/*
 * Reuses DoingListAdapter.TaskHolder and the item_home_doing layout, so banner rows look like the
 * list's task rows. A tap passes the row's adapter position to ActivityRouter.openTaskDialog.
 */
package com.belnelin.bqg.adapter.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnelin.bqg.R;
import com.belnelin.bqg.adapter.BaseListAdapter;
import com.belnelin.bqg.entity.home.TabHomeDoingListEntity;
import com.belnelin.bqg.manager.ActivityRouter;

/**
 * 首页任务横幅(分页, 一页两个): 点开推荐任务
 */
public class DoingBannerAdapter extends BaseListAdapter<TabHomeDoingListEntity> {

    public DoingBannerAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ignores viewType: every holder is a TaskHolder, which the cast in onBindViewHolder
        // relies on.
        DoingListAdapter.TaskHolder holder = new DoingListAdapter.TaskHolder(mInflater.inflate(R.layout.item_home_doing, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Skips the -1 that getAdapterPosition returns while the data is changing.
            if (position >= 0) ActivityRouter.openTaskDialog(mActivity, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DoingListAdapter.TaskHolder) holder).bind(mDataList.get(position));
    }
}
