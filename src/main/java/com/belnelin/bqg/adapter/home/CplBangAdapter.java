/*
 * Shows game ranking rows in the same item_home_look layout as AllLookAdapter, using bindLook for
 * the face and the text. Every row has the same click action: opening the dafuweng screen through
 * ActivityRouter.
 */
package com.belnelin.bqg.adapter.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnelin.bqg.R;
import com.belnelin.bqg.adapter.BaseListAdapter;
import com.belnelin.bqg.cpl.bean.CplGameBangItemEntity;
import com.belnelin.bqg.manager.ActivityRouter;

/**
 * 大富翁游戏榜滚动行: 点一行进游戏
 */
public class CplBangAdapter extends BaseListAdapter<CplGameBangItemEntity> {

    public CplBangAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_home_look, parent, false)) {
        };
        // Set once per holder; no position is needed, since every row opens the same screen.
        holder.itemView.setOnClickListener(v -> ActivityRouter.openDafuweng(mActivity));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CplGameBangItemEntity entity = mDataList.get(position);
        AllLookAdapter.bindLook(holder.itemView, entity.faceUrl, entity.content);
    }
}
