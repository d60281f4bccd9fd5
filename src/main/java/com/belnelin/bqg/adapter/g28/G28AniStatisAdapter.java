/*
 * Lists draw results for one game type in a RecyclerView, one row per G28ResultEntity with its
 * period, its sum and three pairs of marks: big or small, single or double, center or side. In
 * each pair exactly one mark is visible, because both visibilities come from the same boolean.
 * View lookups and the ball image are done once when a holder is created, and binding only sets
 * text and visibility. View types other than 0 are left to BaseListAdapter.
 */
package com.belnelin.bqg.adapter.g28;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelin.bqg.R;
import com.belnelin.bqg.adapter.BaseListAdapter;
import com.belnelin.bqg.entity.g28.G28ResultEntity;
import com.belnelin.bqg.manager.ConfigManager;

public class G28AniStatisAdapter extends BaseListAdapter<G28ResultEntity> {

    /**
     * Game type passed to ConfigManager to pick the ball image for each row.
     */
    private int gameType;

    public G28AniStatisAdapter(Activity activity, int gameType) {
        super(activity);
        this.gameType = gameType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 0: data row
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.item_g28_ani_statis, parent, false);
            // Views are looked up here and stored on the holder, so binding makes no findViewById
            // calls.
            AniStatisViewHolder holder = new AniStatisViewHolder(view);
            holder.rootView = view.findViewById(R.id.v_root);
            holder.periodView = view.findViewById(R.id.tv_qi);
            holder.numberView = view.findViewById(R.id.tv_num);
            holder.bigView = view.findViewById(R.id.tv_big);
            holder.smallView = view.findViewById(R.id.tv_small);
            holder.singleView = view.findViewById(R.id.tv_single);
            holder.doubleView = view.findViewById(R.id.tv_double);
            holder.centerView = view.findViewById(R.id.tv_center);
            holder.sideView = view.findViewById(R.id.tv_side);
            holder.ballView = view.findViewById(R.id.iv_qiu);
            // The ball image depends only on gameType, so it is set once per holder and not on
            // bind.
            ConfigManager.getInstance().setBallImage(mActivity, holder.ballView, gameType);
            return holder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AniStatisViewHolder) {
            AniStatisViewHolder viewHolder = (AniStatisViewHolder) holder;
            G28ResultEntity entity = mDataList.get(position);
            // Concatenating with an empty string renders the period and the sum as text.
            viewHolder.periodView.setText("" + entity.qi);
            viewHolder.numberView.setText("" + entity.sumn);
            // INVISIBLE rather than GONE keeps a hidden mark's space, so the columns line up
            // across rows. Example: isBig() true shows bigView and hides smallView; false does the
            // reverse.
            viewHolder.bigView.setVisibility(entity.isBig() ? View.VISIBLE : View.INVISIBLE);
            viewHolder.smallView.setVisibility(!entity.isBig() ? View.VISIBLE : View.INVISIBLE);
            viewHolder.singleView.setVisibility(entity.isSingle() ? View.VISIBLE : View.INVISIBLE);
            viewHolder.doubleView.setVisibility(!entity.isSingle() ? View.VISIBLE : View.INVISIBLE);
            viewHolder.centerView.setVisibility(entity.isCenter() ? View.VISIBLE : View.INVISIBLE);
            // Side is the complement of center, written by swapping the branches instead of
            // negating the test.
            viewHolder.sideView.setVisibility(entity.isCenter() ? View.INVISIBLE : View.VISIBLE);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Plain holder whose fields are filled in by onCreateViewHolder.
     */
    public class AniStatisViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView periodView;
        private TextView numberView;
        private TextView bigView;
        private TextView smallView;
        private TextView singleView;
        private TextView doubleView;
        private TextView centerView;
        private TextView sideView;
        private ImageView ballView;

        public AniStatisViewHolder(View itemView) {
            super(itemView);
        }
    }
}
