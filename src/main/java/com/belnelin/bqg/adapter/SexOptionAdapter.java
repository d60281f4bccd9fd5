package com.belnelin.bqg.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.belnelin.bqg.R;

/**
 * 问卷选项(单选): 点一项即选中它并告诉 listener 下标
 */
public class SexOptionAdapter extends BaseListAdapter<String> {
    private final OptionSelectListener listener;
    private int selected = -1;

    public interface OptionSelectListener {
        void onSelect(int index);
    }

    public SexOptionAdapter(Activity activity, OptionSelectListener listener) {
        super(activity);
        this.listener = listener;
    }

    /** 新选项表: 原来的选择作废 */
    @Override
    public void setData(List<String> list) {
        selected = -1;
        super.setData(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder h = new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_sex_option, parent, false)) {
        };
        h.itemView.setOnClickListener(v -> {
            int p = h.getAdapterPosition();
            if (p < 0) return;
            selected = p;
            notifyDataSetChanged();
            listener.onSelect(p);
        });
        return h;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView t = (TextView) holder.itemView;
        t.setText(mDataList.get(position));
        t.setSelected(position == selected);
    }
}
