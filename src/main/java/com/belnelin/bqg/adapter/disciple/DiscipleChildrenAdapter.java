/*
 * Lists one disciple's income entries inside a parent row's nested RecyclerView, using a single
 * layout for view type 0 and leaving other types to BaseListAdapter. Each row shows a description,
 * an amount, a formatted time, a tag hidden when status is 1, and a bottom divider hidden on the
 * last row.
 */
package com.belnelin.bqg.adapter.disciple;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yame.comm_dealer.util.DateUtils;
import com.belnelin.bqg.R;
import com.belnelin.bqg.adapter.BaseListAdapter;
import com.belnelin.bqg.entity.disciple.DiscipleChidrensEntity;

public class DiscipleChildrenAdapter extends BaseListAdapter<DiscipleChidrensEntity> {

    /**
     * Protected, so instances are created from this package, as DiscipleAdapter does for each of
     * its rows.
     */
    protected DiscipleChildrenAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 0: data row
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.item_disciple_children, parent, false);
            return new ChildViewHolder(view);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChildViewHolder) {
            ((ChildViewHolder) holder).bind(mDataList.get(position), position);
        }

        // Unlike the other adapters here, this calls the base class's onBindViewHolder after the
        // child bind for every holder, including ChildViewHolder.
        super.onBindViewHolder(holder, position);
    }


    public class ChildViewHolder extends RecyclerView.ViewHolder {

        private TextView descView, moneyView, dateView;
        private View bottomView;
        private TextView tagView;

        public ChildViewHolder(View itemView) {
            super(itemView);

            descView = itemView.findViewById(R.id.tv_des);
            moneyView = itemView.findViewById(R.id.tv_money);
            dateView = itemView.findViewById(R.id.tv_date);
            bottomView = itemView.findViewById(R.id.bottom_view);
            tagView = itemView.findViewById(R.id.tv_tag);

        }

        public void bind(DiscipleChidrensEntity entity, int position) {
            if (entity != null) {
                // Example: with 3 entries, positions 0 and 1 show bottomView and position 2 hides
                // it; both branches set visibility because holders are recycled.
                if (position == mDataList.size() - 1) {
                    bottomView.setVisibility(View.GONE);
                } else {
                    bottomView.setVisibility(View.VISIBLE);
                }

                // Any status other than 1, including 0, shows the tag.
                if (entity.status == 1) {
                    tagView.setVisibility(View.GONE);
                } else {
                    tagView.setVisibility(View.VISIBLE);
                }
                descView.setText(entity.desc);
                moneyView.setText("+" + entity.money + "元");
                // The pattern gives month-day and a 24-hour clock time.
                dateView.setText(DateUtils.formatTime(entity.createTime, "MM-dd HH:mm"));

            }
        }
    }
}
