/*
 * Ranking list in which each row shows its place, face, name and money, and can open to list child
 * rows from entity.list. Whether a row is open is stored on the entity's isZhankai field, not on
 * the holder, so the state survives scrolling and rebinding. A tap flips it and rebinds the row,
 * and on opening asks the callback for the details. Child rows are rebuilt from scratch on every
 * bind.
 */
package com.belnelin.bqg.adapter.home;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yame.comm_dealer.util.ImageLoader;
import com.yame.comm_dealer.util.StringUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.activity.callback.BangItemCallback;
import com.belnelin.bqg.adapter.BaseListAdapter;
import com.belnelin.bqg.entity.home.HomeBangEntity;

import java.util.List;

/**
 * 收益排行: 点一行展开/收起, 展开时由回调取这个人的收益明细(isZhankai 记在实体上)
 */
public class HomeBangAdapter extends BaseListAdapter<HomeBangEntity> {
    private final BangItemCallback callback;

    public HomeBangAdapter(Activity activity, BangItemCallback callback) {
        super(activity);
        this.callback = callback;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made to its entities show on
     * the row's next bind.
     */
    public List<HomeBangEntity> getData() {
        return mDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_home_bang, parent, false)) {
        };
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position < 0) return;
            HomeBangEntity entity = mDataList.get(position);
            // The state is flipped before notifyItemChanged, so the rebind draws the new state.
            entity.isZhankai = !entity.isZhankai;
            notifyItemChanged(position);
            // Closing never calls the callback; opening calls it every time, even if entity.list
            // is already filled.
            if (entity.isZhankai) callback.onItemClick(entity, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        HomeBangEntity entity = mDataList.get(position);
        ((TextView) itemView.findViewById(R.id.tv_rank)).setText(String.valueOf(position + 1));
        ImageLoader.display(itemView.findViewById(R.id.iv_face), TextUtils.isEmpty(entity.faceUrl) ? null : Uri.parse(entity.faceUrl));
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(entity.nickName);
        ((TextView) itemView.findViewById(R.id.tv_money)).setText(StringUtil.formatMoney(entity.money, 2));
        // The arrow is turned 180 degrees while the row is open, even if there are no children to
        // show yet.
        itemView.findViewById(R.id.img).setRotation(entity.isZhankai ? 180 : 0);
        LinearLayout items = itemView.findViewById(R.id.ll_items);
        // Cleared first because a recycled holder still carries the child rows of the entity it
        // showed before.
        items.removeAllViews();
        // Example: an entity just tapped open with a null list shows the turned arrow but no
        // children; once the callback fills list and the row is rebound, the children appear.
        boolean open = entity.isZhankai && entity.list != null && !entity.list.isEmpty();
        items.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) {
            for (HomeBangEntity.Item item : entity.list) {
                View childView = mInflater.inflate(R.layout.item_home_bang_child, items, false);
                ((TextView) childView.findViewById(R.id.tv_title)).setText(item.title);
                ((TextView) childView.findViewById(R.id.tv_money)).setText(StringUtil.formatMoney(item.money, 2));
                items.addView(childView);
            }
        }
    }
}
