/*
 * Single-choice list of string options. A tap marks that row as selected, redraws every row and
 * reports the index to the listener. selected starts at -1, meaning nothing is chosen, and returns
 * to -1 whenever setData loads a new list.
 */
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
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_sex_option, parent, false)) {
        };
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // getAdapterPosition gives -1 while the adapter's data is changing; such a tap is
            // ignored.
            if (position < 0) return;
            selected = position;
            // Redraws the whole list so that the row selected before loses its selected state.
            notifyDataSetChanged();
            listener.onSelect(position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView optionView = (TextView) holder.itemView;
        optionView.setText(mDataList.get(position));
        // Only the row at index selected is marked; with selected at -1, no row is.
        optionView.setSelected(position == selected);
    }
}
