/*
 * Lists bet numbers for a G28 game, each row showing the number, its rate to two decimals, the
 * amount already placed and an input holding the amount being added. Taps are not handled here: a
 * tap on the input or on the row is forwarded to the BetNumChangeListener with the row position.
 * The select mark follows addDou and is set whenever addDou is above zero.
 */
package com.belnelin.bqg.adapter.g28;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yame.comm_dealer.util.StringUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.adapter.BaseListAdapter;
import com.belnelin.bqg.entity.g28.G28BetNumEntity;
import com.belnelin.bqg.listener.BetNumChangeListener;
import com.belnelin.bqg.manager.ConfigManager;

public class G28BetNumAdapter extends BaseListAdapter<G28BetNumEntity> {

    /**
     * Game type, used only to pick the ball image.
     */
    private int type;
    /**
     * Receives input and row taps; clicks call it with no null check, so it must be set before
     * rows can be tapped.
     */
    private BetNumChangeListener listener;

    public G28BetNumAdapter(Activity activity, BetNumChangeListener listener, int type) {
        super(activity);
        this.listener = listener;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 0: data row
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.listitem_g28_bet_num, parent, false);
            BetNumViewHolder holder = new BetNumViewHolder(view);
            holder.rootView = view.findViewById(R.id.v_root);
            holder.selectView = view.findViewById(R.id.iv_select);
            holder.numberView = view.findViewById(R.id.tv_num);
            holder.rateView = view.findViewById(R.id.tv_rate);
            holder.douView = view.findViewById(R.id.tv_dou);
            holder.valueEdit = view.findViewById(R.id.et_value);
            holder.ballView = view.findViewById(R.id.iv_qiu);
            // The ball image is set once per holder from the game type.
            ConfigManager.getInstance().setBallImage(mActivity, holder.ballView, type);
            return holder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BetNumViewHolder) {
            BetNumViewHolder viewHolder = (BetNumViewHolder) holder;
            final G28BetNumEntity betNum = mDataList.get(position);
            // A zero or negative addDou leaves the input empty instead of showing 0; e.g. 0 gives
            // an empty field and 50 shows 50.
            viewHolder.valueEdit.setText(betNum.addDou > 0 ? "" + betNum.addDou : "");
            viewHolder.rateView.setText(StringUtil.formatDecimal(betNum.rate, 2));
            viewHolder.numberView.setText("" + betNum.num);
            viewHolder.douView.setText(StringUtil.formatNumber(betNum.oldDou));

            // set event
            viewHolder.valueEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onValueClick(position, betNum.addDou);
                }
            });
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
            // Selection uses the same addDou > 0 test as the input text, so a row with an amount
            // to add is marked and an empty one is not.
            viewHolder.selectView.setSelected(betNum.addDou > 0);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    public class BetNumViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView selectView;
        private TextView numberView;
        private TextView rateView;
        private TextView douView;
        private EditText valueEdit;
        private ImageView ballView;

        public BetNumViewHolder(View itemView) {
            super(itemView);
        }
    }
}
