/*
 * Binds each TabHomeAllLookEntity to the item_home_look row, which holds a face image and a line
 * of text. The binding lives in the package-private bindLook, so CplBangAdapter fills the same
 * layout in exactly the same way.
 */
package com.belnelin.bqg.adapter.home;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        TabHomeAllLookEntity entity = mDataList.get(position);
        bindLook(holder.itemView, entity.faceUrl, entity.content);
    }

    /** 头像 + 文字的一行(CplBangAdapter 也用) */
    static void bindLook(View itemView, String faceUrl, String content) {
        // A null or empty faceUrl passes null to ImageLoader instead of parsing it into a Uri.
        ImageLoader.display(itemView.findViewById(R.id.iv_face), TextUtils.isEmpty(faceUrl) ? null : Uri.parse(faceUrl));
        ((TextView) itemView.findViewById(R.id.tv_content)).setText(content);
    }
}
