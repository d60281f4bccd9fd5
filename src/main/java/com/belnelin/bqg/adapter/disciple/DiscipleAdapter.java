/*
 * Shows a list of disciple records in a RecyclerView, choosing a row layout by view type: a data
 * row, a header row or a no-data row, with any other type left to BaseListAdapter. Each data row
 * owns a nested DiscipleChildrenAdapter that lists the record's income entries. Tapping a data row
 * flips the record's isOpen flag and requests a rebind of that position, so the expanded state
 * lives on the entity rather than in the holder. Each holder branch of binding reads mDataList at
 * the bound position, so header and empty rows also need an entry in mDataList.
 */
package com.belnelin.bqg.adapter.disciple;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yame.comm_dealer.util.ImageLoader;
import com.yame.comm_dealer.util.ToastUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.adapter.BaseListAdapter;
import com.belnelin.bqg.entity.disciple.DiscipleEntity;
import com.belnelin.bqg.manager.ConfigManager;

public class DiscipleAdapter extends BaseListAdapter<DiscipleEntity> {
    private Activity activity;

    public DiscipleAdapter(Activity activity) {
        super(activity);
        this.activity = activity;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view types: 0 data row, 9 empty view, 7 header
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.item_disciple_parent, parent, false);
            return new DiscipleItemViewHolder(view);
        } else if (viewType == 9) {
            View view = mInflater.inflate(R.layout.item_no_data, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == 7) {
            View view = mInflater.inflate(R.layout.item_header, parent, false);
            return new HeaderViewHolder(view);
        }
        // Types other than 0, 9 and 7 are built by BaseListAdapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by the holder's class rather than by the view type, so holders
        // built by the base class reach the final branch.
        if (holder instanceof DiscipleItemViewHolder) {
            ((DiscipleItemViewHolder) holder).bind(mDataList.get(position), position);
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(mDataList.get(position), position);

        } else if (holder instanceof PlaceholderViewHolder) {
            ((PlaceholderViewHolder) holder).bind(mDataList.get(position), position);

        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bind(mDataList.get(position), position);

        } else {
            super.onBindViewHolder(holder, position);
        }

    }

    /**
     * Ids equal positions, so an item's id changes whenever rows are inserted or removed before
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row for one disciple: name, total income, avatar and a nested list of income entries that is
     * visible only while the entity's isOpen is true.
     */
    public class DiscipleItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView nameView, moneyView;
        private ImageView expandIconView;
        private DiscipleChildrenAdapter childAdapter;
        /**
         * disciple and position are set on each bind and read by the click listener, so a tap acts
         * on whichever record was bound last.
         */
        private DiscipleEntity disciple;
        private int position;
        private SimpleDraweeView faceView;

        public DiscipleItemViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            nameView = itemView.findViewById(R.id.tv_name);
            moneyView = itemView.findViewById(R.id.tv_money);
            expandIconView = itemView.findViewById(R.id.img);
            faceView = itemView.findViewById(R.id.iv_face);
            // Each holder gets its own vertical child list and adapter, created once here and
            // refilled on later binds.
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,
                    LinearLayoutManager.VERTICAL, false));
            childAdapter = new DiscipleChildrenAdapter(mActivity);
            recyclerView.setAdapter(childAdapter);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();

            // toggles the expanded state of the child list
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing happens before the first bind, while disciple is still null.
                    // Flipping isOpen and notifying the stored position makes bind run again,
                    // which swaps the arrow icon and shows or hides the child list.
                    if (disciple != null) {
                        if (disciple.isOpen) {
                            disciple.isOpen = false;
                            notifyItemChanged(position);

                        } else {
                            disciple.isOpen = true;
                            notifyItemChanged(position);

                        }
                    }

                }
            });
        }

        /**
         * A null entity leaves the views showing whatever the recycled holder last displayed.
         */
        public void bind(DiscipleEntity entity, int position) {
            this.position = position;
            if (entity != null) {
                disciple = entity;
                nameView.setText(disciple.userIdNickName);
                // Example: incomeAll 12.5 is shown as +12.5元.
                moneyView.setText("+" + disciple.incomeAll + "元");
                // An empty or null income list skips setData, so the child adapter keeps the
                // previous record's rows; they stay hidden because the code below sets the list to
                // GONE in that case whether or not the row is open.
                if (disciple.recomIncomList != null && disciple.recomIncomList.size() > 0) {
                    childAdapter.setData(disciple.recomIncomList);
                }

                // Expanded with entries shows the list; expanded with no entries, or collapsed,
                // hides it. The icon depends only on isOpen.
                if (disciple.isOpen) {
                    expandIconView.setImageResource(R.mipmap.kefu_ic_shou);
                    if (disciple.recomIncomList != null && disciple.recomIncomList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    expandIconView.setImageResource(R.mipmap.kefu_ic_xiala);
                    recyclerView.setVisibility(View.GONE);
                }
                // The avatar URL is parsed and passed to ImageLoader on each bind, so a recycled
                // row asks for the current record's image.
                ImageLoader.display(faceView, Uri.parse(disciple.userIdFaceUrl));
            }
        }


    }

    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {


        protected PlaceholderViewHolder() {
            super(null);

        }

        public void bind(DiscipleEntity bean, int position) {

        }
    }

    /**
     * Header row showing the valid count; tapping its layout shows a toast.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView numberView, validView;
        private LinearLayout layoutView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            numberView = itemView.findViewById(R.id.tv_number);
            validView = itemView.findViewById(R.id.tv_valid);
            // Number styling is applied once per holder, not on each bind.
            ConfigManager.getInstance().styleNumberText(mActivity, validView);
            layoutView = itemView.findViewById(R.id.layout);

            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.show(mActivity, "\u6709\u6548\u4EBA\u6570\uFF1A\u6307\u9080\u8BF7\u7684\u5F92\u5F1F\u4E2D\u505A\u4E86\u4EFB务\u7684人\uFF08含铜牌）");

                }
            });


        }


        /**
         * Shows the layout and the validNumAll count; a null entity leaves both unchanged.
         */
        public void bind(DiscipleEntity entity, int position) {
            if (entity != null) {
                layoutView.setVisibility(View.VISIBLE);
                validView.setText(entity.validNumAll + "");
            }
        }
    }


    /**
     * No-data row; bind does nothing, and tapping the tv_tu text finishes mActivity.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public EmptyViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_tu);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActivity.finish();
                }
            });
        }


        public void bind(DiscipleEntity entity, int position) {
        }
    }
}
