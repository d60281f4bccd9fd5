package com.belnelin.bqg.adapter.home;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yame.comm_dealer.util.ImageLoader;
import com.belnelin.bqg.R;
import com.belnelin.bqg.adapter.BaseListAdapter;
import com.belnelin.bqg.entity.home.TabHomeAllLookEntity;

/**
 * "大家都在看"滚动行: 头像和一句话
 */
public class AllLookAdapter extends BaseListAdapter<TabHomeAllLookEntity> {

    public AllLookAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_home_look, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TabHomeAllLookEntity e = mDataList.get(position);
        bindLook(holder.itemView, e.faceUrl, e.content);
    }

    /** 头像 + 文字的一行(CplBangAdapter 也用) */
    static void bindLook(View v, String faceUrl, String content) {
        ImageLoader.display((SimpleDraweeView) v.findViewById(R.id.iv_face), TextUtils.isEmpty(faceUrl) ? null : Uri.parse(faceUrl));
        ((TextView) v.findViewById(R.id.tv_content)).setText(content);
    }
}
