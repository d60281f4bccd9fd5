/*
 * Lists reward summaries in a RecyclerView with three layouts chosen by view type: a dated reward
 * row, a header with total and pending figures, and a no-data row; other types go to
 * BaseListAdapter. Each holder branch of binding reads the TotalRewardEntity at the bound
 * position, so header and empty rows need their own entries in mDataList. Tapping the no-data
 * row's text finishes the host activity.
 */
package com.belnelin.bqg.adapter.disciple;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelin.bqg.R;
import com.belnelin.bqg.adapter.BaseListAdapter;
import com.belnelin.bqg.entity.disciple.TotalRewardEntity;
import com.belnelin.bqg.manager.ConfigManager;

public class TotalRewardAdapter extends BaseListAdapter<TotalRewardEntity> {


    public TotalRewardAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view types: 0 data row, 9 empty view, 8 header
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.item_reward, parent, false);
            return new RewardItemViewHolder(view);
        } else if (viewType == 9) {
            View view = mInflater.inflate(R.layout.item_no_data, parent, false);
            return new RewardEmptyViewHolder(view);
        } else if (viewType == 8) {
            View view = mInflater.inflate(R.layout.item_header2, parent, false);
            return new RewardHeaderViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the branch; any other holder, such as one built by the base
        // class, is bound by BaseListAdapter.
        if (holder instanceof RewardItemViewHolder) {
            ((RewardItemViewHolder) holder).bind(mDataList.get(position), position);
        } else if (holder instanceof RewardHeaderViewHolder) {
            ((RewardHeaderViewHolder) holder).bind(mDataList.get(position), position);

        } else if (holder instanceof RewardEmptyViewHolder) {
            ((RewardEmptyViewHolder) holder).bind(mDataList.get(position), position);

        } else {
            super.onBindViewHolder(holder, position);
        }

    }

    /**
     * One reward row: time label, summed amount, and a line combining the valid count and the
     * pending amount.
     */
    public class RewardItemViewHolder extends RecyclerView.ViewHolder {

        private TextView dateView, moneyView, descView;

        private TotalRewardEntity entity;

        public RewardItemViewHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.tv_date);
            moneyView = itemView.findViewById(R.id.tv_money);
            descView = itemView.findViewById(R.id.tv_des);
        }


        /**
         * Takes Object but casts it to TotalRewardEntity, so callers must pass that type or the
         * cast throws ClassCastException; null leaves the previous text in place.
         */
        public void bind(Object object, int position) {

            if (object != null) {
                entity = (TotalRewardEntity) object;
                dateView.setText(entity.time);
                moneyView.setText("+" + entity.sum + "元");
                // Example: validNumAll 4 and waitNum 20 put 4 and 20 into the fixed text around
                // them.
                descView.setText("有效" + entity.validNumAll + "人,待入账" + entity.waitNum + "元");

            }
        }
    }

    /**
     * Header row: sum goes into tv_number and waitNum into tv_dairuzhang, and both texts are
     * styled once when the holder is created.
     */
    public class RewardHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView numberView, waitView;
        private LinearLayout layoutView, waitLayout;

        public RewardHeaderViewHolder(View itemView) {
            super(itemView);

            numberView = itemView.findViewById(R.id.tv_number);
            ConfigManager.getInstance().styleNumberText(mActivity, numberView);
            waitView = itemView.findViewById(R.id.tv_dairuzhang);
            ConfigManager.getInstance().styleNumberText(mActivity, waitView);
            waitLayout = itemView.findViewById(R.id.ll_dairuzhang);
            layoutView = itemView.findViewById(R.id.ll1);

        }


        public void bind(TotalRewardEntity entity, int position) {
            if (entity != null) {
                // Concatenating with an empty string turns the values into text before they are
                // set.
                numberView.setText(entity.sum + "");

                waitView.setText(entity.waitNum + "");

            }
        }
    }


    /**
     * No-data row; bind is empty because the layout shows fixed content.
     */
    public class RewardEmptyViewHolder extends RecyclerView.ViewHolder {

        private TextView tuView;

        public RewardEmptyViewHolder(View itemView) {
            super(itemView);

            tuView = itemView.findViewById(R.id.tv_tu);
            tuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActivity.finish();
                }
            });
        }


        public void bind(TotalRewardEntity entity, int position) {

        }
    }
}
