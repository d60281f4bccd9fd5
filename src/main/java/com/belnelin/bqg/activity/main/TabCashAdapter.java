/*
 * Feeds an endlessly looping carousel of withdrawal notices, each showing an avatar, a masked
 * nickname and a title. getItemCount reports Integer.MAX_VALUE, and onBindViewHolder maps each
 * position onto the shared items list by modulo, so the entries repeat without end. Callers fill
 * the public items list directly. The adapter holds no other copy of the data.
 */
package com.belnelin.bqg.activity.main;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yame.comm_dealer.util.ImageLoader;
import com.yame.comm_dealer.util.StringUtil;
import com.belnelin.bqg.binding.TabCashItemBinding;
import com.belnelin.bqg.entity.home.TabCashDataEntity;
import com.belnelin.bqg.widget.recyclerpager.PagerHolder;

import java.util.ArrayList;
import java.util.List;

public class TabCashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callers fill this list. While it is null or empty, onBindViewHolder binds nothing and rows
     * stay as inflated or recycled.
     */
    public List<TabCashDataEntity> items;
    public Activity activity;

    public TabCashAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TabCashItemBinding binding = TabCashItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TabCashViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TabCashViewHolder) {
            List<TabCashDataEntity> datas = this.items;
            if (datas != null && datas.size() > 0) {
                TabCashViewHolder viewHolder = (TabCashViewHolder) holder;
                // The modulo wraps the huge position range onto the list: position 7 with 3 items
                // binds index 1, and position 8 binds index 2.
                viewHolder.bind(datas.get(position % datas.size()), position);
            }
        }
    }

    // Effectively endless; positions wrap around the items
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public class TabCashViewHolder extends PagerHolder {
        TabCashDataEntity entity;
        TabCashItemBinding binding;

        public TabCashViewHolder(TabCashItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(Object o, int position) {
            if (o == null)
                return;
            entity = (TabCashDataEntity) o;
            // Empty fields leave the view untouched, so a recycled row keeps the avatar, name or
            // title of its previous entry.
            if (StringUtil.isNotEmpty(entity.faceUrl)) {
                ImageLoader.display(this.binding.avatarImage, Uri.parse(entity.faceUrl));
            }
            if (StringUtil.isNotEmpty(entity.nickName)) {
                // A nickname longer than two characters is masked to its first and last character,
                // so "Alice" becomes "A**e 提现了". Names of one or two characters are shown whole,
                // with a different suffix.
                if (entity.nickName.length() > 2) {
                    this.binding.nameText.setText(String.format("%s**%s 提现了", entity.nickName.substring(0, 1),
                            entity.nickName.substring(entity.nickName.length() - 1, entity.nickName.length())));
                } else {
                    this.binding.nameText.setText(String.format("%s 获得了提现了", entity.nickName));
                }
            }

            if (StringUtil.isNotEmpty(entity.cashTitle)) {
                this.binding.titleText.setText(entity.cashTitle);
            }
        }

        @Override
        public void onClick(View view) {

        }
    }
}
