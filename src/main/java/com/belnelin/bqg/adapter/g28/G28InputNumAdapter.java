/*
 * Shows number buttons, one per G28InputNumEntity, and reports the tapped entity through
 * InputNumListener. Only view type 0 is built here; other types go to BaseListAdapter.
 */
package com.belnelin.bqg.adapter.g28;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnelin.bqg.R;
import com.belnelin.bqg.adapter.BaseListAdapter;
import com.belnelin.bqg.entity.g28.G28InputNumEntity;

public class G28InputNumAdapter extends BaseListAdapter<G28InputNumEntity> {

    /**
     * Called on each tap with no null check, so it must be set before rows can be tapped.
     */
    private InputNumListener listener;

    public G28InputNumAdapter(Activity activity, InputNumListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 0: data row
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.griditem_g28_input_num, parent, false);
            InputNumViewHolder holder = new InputNumViewHolder(view);
            // This itemView field hides RecyclerView.ViewHolder's own itemView and holds the
            // v_item child, which is the view that gets the click listener.
            holder.itemView = view.findViewById(R.id.v_item);
            holder.btnView = view.findViewById(R.id.tv_btn);
            return holder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InputNumViewHolder) {
            InputNumViewHolder viewHolder = (InputNumViewHolder) holder;
            final G28InputNumEntity entity = mDataList.get(position);
            viewHolder.btnView.setText("" + entity.num);
            // The listener is replaced on each bind so a recycled holder reports the entity at its
            // new position; entity is final so the anonymous class can capture it.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onNumberSelected(entity);
                }
            });
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Callback that receives the tapped entity itself rather than its position.
     */
    public interface InputNumListener {
        public void onNumberSelected(G28InputNumEntity entity);
    }

    public class InputNumViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView btnView;

        public InputNumViewHolder(View itemView) {
            super(itemView);
        }
    }
}
