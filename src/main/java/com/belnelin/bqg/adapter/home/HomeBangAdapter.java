package com.belnelin.bqg.adapter.home;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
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

    public List<HomeBangEntity> getData() {
        return mDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder h = new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_home_bang, parent, false)) {
        };
        h.itemView.setOnClickListener(v -> {
            int p = h.getAdapterPosition();
            if (p < 0) return;
            HomeBangEntity e = mDataList.get(p);
            e.isZhankai = !e.isZhankai;
            notifyItemChanged(p);
            if (e.isZhankai) callback.onItemClick(e, p);
        });
        return h;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        HomeBangEntity e = mDataList.get(position);
        ((TextView) v.findViewById(R.id.tv_rank)).setText(String.valueOf(position + 1));
        ImageLoader.display((SimpleDraweeView) v.findViewById(R.id.iv_face), TextUtils.isEmpty(e.faceUrl) ? null : Uri.parse(e.faceUrl));
        ((TextView) v.findViewById(R.id.tv_name)).setText(e.nickName);
        ((TextView) v.findViewById(R.id.tv_money)).setText(StringUtil.formatMoney(e.money, 2));
        v.findViewById(R.id.img).setRotation(e.isZhankai ? 180 : 0);
        LinearLayout items = v.findViewById(R.id.ll_items);
        items.removeAllViews();
        boolean open = e.isZhankai && e.list != null && !e.list.isEmpty();
        items.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) {
            for (HomeBangEntity.Item it : e.list) {
                View c = mInflater.inflate(R.layout.item_home_bang_child, items, false);
                ((TextView) c.findViewById(R.id.tv_title)).setText(it.title);
                ((TextView) c.findViewById(R.id.tv_money)).setText(StringUtil.formatMoney(it.money, 2));
                items.addView(c);
            }
        }
    }
}
