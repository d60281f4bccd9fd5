/*
 * Lists G28 betting modes, each row showing a mode's name and the names of the modes it moves to
 * after a win and after a loss. Those names are resolved by id against a separate list passed to
 * setMoshiList, which must be set before rows are bound because binding iterates it directly.
 * Tapping either target name opens DialogMoshiActivity for a result, passing the mode, the game
 * type and a direction extra. updateMoshi swaps an edited mode into the row whose id matches.
 */
package com.belnelin.bqg.adapter.g28;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnelin.bqg.R;
import com.belnelin.bqg.adapter.BaseListAdapter;
import com.belnelin.bqg.activity.g28.DialogMoshiActivity;
import com.belnelin.bqg.entity.g28.G28MoshiEntity;

import java.util.List;

public class G28MoshiAdapter extends BaseListAdapter<G28MoshiEntity> {

    /**
     * Game type sent to DialogMoshiActivity in the key_type extra.
     */
    private int type;
    private MoshiSelectListener listener;
    /**
     * Lookup list for win and loss target names; it can differ from the rows set through
     * updateMoshiList.
     */
    private List<G28MoshiEntity> moshiList;

    public G28MoshiAdapter(Activity activity, MoshiSelectListener listener, int type) {
        super(activity);
        this.listener = listener;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 0: data row
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.listitem_g28_auto_moshi, parent, false);
            MoshiViewHolder holder = new MoshiViewHolder(view);
            holder.nameView = view.findViewById(R.id.tv_name);
            holder.winView = view.findViewById(R.id.tv_winto);
            holder.lossView = view.findViewById(R.id.tv_lossto);
            return holder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MoshiViewHolder) {
            MoshiViewHolder viewHolder = (MoshiViewHolder) holder;
            final G28MoshiEntity moshi = mDataList.get(position);
            viewHolder.nameView.setText(moshi.modelName);
            String win = null;
            String loss = null;
            // Scans the whole list with no early exit, so if several modes share an id the last
            // match wins.
            for (G28MoshiEntity m : moshiList) {
                if (m.id == moshi.winTo) {
                    win = m.modelName;
                }
                if (m.id == moshi.lossTo) {
                    loss = m.modelName;
                }
            }
            // A target id that matches nothing, or matches a mode with an empty name, falls back
            // to this mode's own name. Example: winTo 5 with no mode of id 5 in moshiList shows
            // this row's modelName as the win target.
            win = win == null || win.length() == 0 ? moshi.modelName : win;
            loss = loss == null || loss.length() == 0 ? moshi.modelName : loss;
            viewHolder.winView.setText(win);
            viewHolder.lossView.setText(loss);

            // set event; direction extra is 1 for win, 0 for loss
            viewHolder.winView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, DialogMoshiActivity.class);
                    // Both clicks send the same extras and request code 16448, differing only in
                    // key_direction.
                    intent.putExtra("com.belnelin.bqg.key_data", 1);
                    intent.putExtra("com.belnelin.bqg.key_type", type);
                    // The whole entity goes in as an extra, which putExtra accepts only for
                    // Serializable or Parcelable types.
                    intent.putExtra("com.belnelin.bqg.key_data2", moshi);
                    intent.putExtra("com.belnelin.bqg.key_direction", 1);
                    mActivity.startActivityForResult(intent, 16448);
                }
            });

            viewHolder.lossView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, DialogMoshiActivity.class);
                    intent.putExtra("com.belnelin.bqg.key_data", 1);
                    intent.putExtra("com.belnelin.bqg.key_type", type);
                    intent.putExtra("com.belnelin.bqg.key_data2", moshi);
                    intent.putExtra("com.belnelin.bqg.key_direction", 0);
                    mActivity.startActivityForResult(intent, 16448);
                }
            });
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Only stores the reference and triggers no redraw, so rows already on screen keep their old
     * target names until they are bound again.
     */
    public void setMoshiList(List<G28MoshiEntity> moshiList) {
        this.moshiList = moshiList;
    }

    /** Gives the adapter its rows. */
    public void updateMoshiList(List<G28MoshiEntity> list) {
        setData(list);
    }

    public class MoshiViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView winView;
        private TextView lossView;

        public MoshiViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface MoshiSelectListener {
    }

    /**
     * Replaces the first row with the same id in place and redraws only that position; a mode with
     * no matching id is ignored. The list size never changes, so no insert or remove notifications
     * are needed.
     */
    public void updateMoshi(G28MoshiEntity moshi) {
        for (int i = 0; i < mDataList.size(); i ++) {
            G28MoshiEntity m = mDataList.get(i);
            if (m.id == moshi.id) {
                mDataList.remove(i);
                mDataList.add(i, moshi);
                notifyItemChanged(i);
                break;
            }
        }
    }

}
