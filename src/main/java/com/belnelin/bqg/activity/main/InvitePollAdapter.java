/*
 * Shows invite-poll entries as rows in a RecyclerView, each with the entry's comment text and the
 * same bundled logo. Tapping a row opens the invite screen through ActivityRouter.
 * onCreateViewHolder inflates one data-bound item layout per holder. onBindViewHolder runs the
 * base class binding first and then gives the entry at that position to the holder. The entry list
 * and the activity come from BaseListAdapter as mDataList and mActivity.
 */
package com.belnelin.bqg.activity.main;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yame.comm_dealer.util.ImageLoader;
import com.yame.comm_dealer.util.ScreenUtil;
import com.yame.comm_dealer.util.StringUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.adapter.BaseListAdapter;
import com.belnelin.bqg.binding.InvitePollItemBinding;
import com.belnelin.bqg.entity.invite.InvitePollEntity;
import com.belnelin.bqg.manager.ActivityRouter;
import com.belnelin.bqg.widget.recyclerpager.PagerHolder;

public class InvitePollAdapter extends BaseListAdapter<InvitePollEntity> {

    public InvitePollAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InvitePollItemBinding binding = InvitePollItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new InvitePollViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof InvitePollViewHolder) {
            InvitePollViewHolder viewHolder = (InvitePollViewHolder) holder;
            // Indexes mDataList directly, with no wrap-around, so the item count must match it.
            viewHolder.bind(mDataList.get(position), position);
        }
    }

    public class InvitePollViewHolder extends PagerHolder {
        InvitePollEntity entity;
        InvitePollItemBinding binding;

        InvitePollViewHolder(InvitePollItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The holder is the root view's click listener, so a tap anywhere on the row reaches
            // onClick below.
            binding.vRoot.setOnClickListener(this);
        }

        @Override
        public void bind(Object o, int position) {
            // A null entry returns early, so the row keeps whatever a recycled holder last showed.
            if (o == null)
                return;
            // The cast requires every list element to be an InvitePollEntity; any other type
            // throws ClassCastException here.
            entity = (InvitePollEntity) o;
            // An empty comment clears the text a recycled holder kept from its previous entry.
            if (StringUtil.isNotEmpty(entity.commentNoTime)) {
                binding.commentText.setText(entity.commentNoTime);
            } else {
                binding.commentText.setText("");
            }
            // The logo is passed to ImageLoader as a URI built from the bundled mipmap, so every
            // row shows the same image whatever its entry.
            ImageLoader.display(binding.logoImage, ScreenUtil.getResourceUri(InvitePollAdapter.this.mActivity, R.mipmap.bqg_logo));
        }

        @Override
        public void onClick(View view) {
            // Only the root view registered in the constructor opens the invite screen.
            if (view.getId() == R.id.v_root) {
                ActivityRouter.openInvite(InvitePollAdapter.this.mActivity);
            }
        }
    }
}
