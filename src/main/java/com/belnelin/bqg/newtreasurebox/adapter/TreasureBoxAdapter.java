/*
 * Binds a list of staged reward boxes to RecyclerView rows, each showing a box icon chosen by
 * sort, a reward range, a receive button whose label follows status, and a task panel for watching
 * videos, collecting game rewards, or both. onCreateViewHolder inflates the item binding and sizes
 * it to the screen. onBindViewHolder hands the entity at that position to
 * TreasureBoxViewHolder.bind, which reads the locally stored watch count for the box, renders
 * styled progress text, and wires each tap to the listener given to setListener. Video progress
 * comes from an application-level int store keyed per sort, while game progress comes from the
 * entity's gameNumDone field. setListener must be called before any row is tapped, since the click
 * handlers call the listener directly.
 */
package com.belnelin.bqg.newtreasurebox.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yame.comm_dealer.util.ScreenUtil;
import com.yame.comm_dealer.util.ToastUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.adapter.BaseListAdapter;
import com.belnelin.bqg.binding.TreasureBoxItemBinding;
import com.belnelin.bqg.manager.AnalyticsManager;
import com.belnelin.bqg.newtreasurebox.bean.NewTreasureBoxEntity;
import com.belnelin.bqg.widget.recyclerpager.PagerHolder;

/**
 * 新宝箱任务列表适配器
 */
public class TreasureBoxAdapter extends BaseListAdapter<NewTreasureBoxEntity> {

    /**
     * Read at click time, not at bind time, so it can be set or replaced after rows are already
     * bound.
     */
    private OnTreasureBoxActionListener listener;

    /**
     * The holders rely on the inherited mActivity for screen measurement, analytics events and
     * toasts.
     */
    public TreasureBoxAdapter(Activity activity) {
        super(activity);
    }

    public void setListener(OnTreasureBoxActionListener listener) {
        this.listener = listener;
    }

    /**
     * There is only one view type. Each row is a fresh item binding inflated against the parent
     * without attaching, wrapped in a TreasureBoxViewHolder whose constructor sizes the
     * backgrounds.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TreasureBoxItemBinding binding = TreasureBoxItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TreasureBoxViewHolder(binding);
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast holds. position indexes mDataList
     * directly.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TreasureBoxViewHolder) holder).bind(mDataList.get(position), position);
    }

    /**
     * Holds one row's binding and the entity last bound to it. bind fills the views and sets
     * listeners that forward to the adapter's listener with the bound position.
     */
    public class TreasureBoxViewHolder extends PagerHolder {
        /**
         * Set only when bind receives a non-null item, so after a null item it keeps its previous
         * value. The click handlers skip the listener while it is still null.
         */
        NewTreasureBoxEntity entity;
        /**
         * Kept so bind and the constructor can reach the row's views without lookups.
         */
        TreasureBoxItemBinding binding;

        public TreasureBoxViewHolder(TreasureBoxItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Rows span the screen width less 28 dp. For example, a 1080 px screen with dp2px
            // returning 84 gives 996 px.
            int itemWidth = ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dp2px(mActivity, 28);
            // Multiplying before the integer division keeps precision: 996 * 100 / 347 = 99600 /
            // 347 = 287 px, whereas 996 / 347 * 100 would give 200.
            int boxHeight = (itemWidth * 100) / 347;
            // 按 347:100 的比例设置两个背景的尺寸
            ScreenUtil.setViewSize(mActivity, binding.flBox, itemWidth, boxHeight);
            ScreenUtil.setViewSize(mActivity, binding.layoutTaskBg, itemWidth, boxHeight);
        }

        /**
         * Runs on every bind and rebind. All visible state is rewritten from the entity and the
         * stored watch counts, and analytics events fire again for sort-1 rows. The eight click
         * listeners are reattached even when item is null, each capturing this bind's position.
         */
        @Override
        public void bind(Object item, int position) {
            // A null item skips all view updates, so the row keeps whatever an earlier bind drew;
            // the listeners below are still set.
            if (item != null) {
                entity = (NewTreasureBoxEntity) item;

                // 设置宝箱图标
                switch (entity.sort) {
                    // sort picks one of four box images; any value outside 1 to 4 leaves ivBox
                    // unchanged.
                    case 1:
                        binding.ivBox.setImageResource(R.mipmap.img_new_baoxiang_one);
                        break;
                    case 2:
                        binding.ivBox.setImageResource(R.mipmap.img_new_baoxiang_two);
                        break;
                    case 3:
                        binding.ivBox.setImageResource(R.mipmap.img_new_baoxiang_three);
                        break;
                    case 4:
                        binding.ivBox.setImageResource(R.mipmap.img_new_baoxiang_four);
                        break;
                    default:
                        break;
                }

                // 设置奖励范围
                binding.tvRewardRange.setText(entity.rewardRange);

                // 设置按钮状态
                switch (entity.status) {
                    // Here status drives only the receive button. -1, 0 and 1 share the same
                    // background and white text, and only 2 switches to the other background and
                    // grey text; any other status leaves the button as last set.
                    case -1: // 待解锁
                        binding.tvReceive.setText("待解锁");
                        binding.tvReceive.setBackgroundResource(R.mipmap.btn_new_renwu_wei);
                        binding.tvReceive.setTextColor(Color.parseColor("#FFFFFF"));
                        break;
                    // Logs the not-get event for the first box each time such a row is bound in
                    // this state.
                    case 0: // 未领取
                        if (entity.sort == 1) {
                            // 友盟事件
                            AnalyticsManager.onEvent(mActivity, "um_new_treasure_box_one_not_get");
                        }
                        binding.tvReceive.setText("未领取");
                        binding.tvReceive.setBackgroundResource(R.mipmap.btn_new_renwu_wei);
                        binding.tvReceive.setTextColor(Color.parseColor("#FFFFFF"));
                        break;
                    // Status 1 alone does not show the claim label; the stored watch count for
                    // this box must also reach videoNum.
                    case 1: // 可领取（需要检查视频任务进度）
                        // 获取对应的视频观看次数
                        int videoCount = 0;
                        // Each sort reads its own stored counter with default 0, so an unknown
                        // sort or an unset key counts as zero views.
                        switch (entity.sort) {
                            case 1:
                                videoCount = YdApplication.getInstance().getInt("com.belnelin.bqg.sp_new_treasure_box_video_times_one", 0);
                                break;
                            case 2:
                                videoCount = YdApplication.getInstance().getInt("com.belnelin.bqg.sp_new_treasure_box_video_times_two", 0);
                                break;
                            case 3:
                                videoCount = YdApplication.getInstance().getInt("com.belnelin.bqg.sp_new_treasure_box_video_times_three", 0);
                                break;
                            case 4:
                                videoCount = YdApplication.getInstance().getInt("com.belnelin.bqg.sp_new_treasure_box_video_times_four", 0);
                                break;
                            default:
                                break;
                        }

                        // For example, videoNum 3 with 3 stored views shows the claim label. With
                        // 2 views it falls back to the not-get label and, for sort 1, logs the
                        // same event as status 0.
                        if (videoCount >= entity.videoNum) {
                            binding.tvReceive.setText("立即领取");
                            binding.tvReceive.setBackgroundResource(R.mipmap.btn_new_renwu_wei);
                            binding.tvReceive.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            binding.tvReceive.setText("未领取");
                            binding.tvReceive.setBackgroundResource(R.mipmap.btn_new_renwu_wei);
                            binding.tvReceive.setTextColor(Color.parseColor("#FFFFFF"));
                            // 友盟事件
                            if (entity.sort == 1) {
                                AnalyticsManager.onEvent(mActivity, "um_new_treasure_box_one_not_get");
                            }
                        }
                        break;
                    // Claimed boxes get the distinct background and grey text, and sort 1 logs a
                    // separate got event.
                    case 2: // 已领取
                        binding.tvReceive.setText("已领取");
                        binding.tvReceive.setBackgroundResource(R.mipmap.btn_new_renwu_yi);
                        binding.tvReceive.setTextColor(Color.parseColor("#787782"));
                        if (entity.sort == 1) {
                            // 友盟事件
                            AnalyticsManager.onEvent(mActivity, "um_new_treasure_box_one_get");
                        }
                        break;
                    default:
                        break;
                }

                // 根据任务类型显示/隐藏按钮
                if (entity.videoNum > 0 && entity.gameNum == 0) {
                    // 仅看视频类型
                    if (entity.status == -1) {
                        // 待解锁状态显示锁定图标
                        binding.layoutSingleTask.setVisibility(View.GONE);
                        // The task panel depends on the counts. It is video-only when videoNum > 0
                        // and gameNum is 0, game-only when gameNum > 0 and videoNum is 0, and the
                        // double panel otherwise, including when both counts are zero. In each
                        // branch status -1 hides both task panels and shows only the locked
                        // layout, whose tap shows a toast.
                        binding.layoutDoubleTask.setVisibility(View.GONE);
                        binding.layoutLocked.setVisibility(View.VISIBLE);
                    } else {
                        // Unlocked video-only rows show the single panel. The progress text and
                        // button below are filled whether or not the row is locked.
                        binding.layoutSingleTask.setVisibility(View.VISIBLE);
                        binding.layoutDoubleTask.setVisibility(View.GONE);
                        binding.layoutLocked.setVisibility(View.GONE);
                    }
                    // 获取对应的视频观看次数
                    int currentVideoWatchCount = 0;
                    // Re-reads the same per-sort counter as the receive-button switch above, this
                    // time regardless of status.
                    switch (entity.sort) {
                        case 1: {
                            currentVideoWatchCount = YdApplication.getInstance().getInt("com.belnelin.bqg.sp_new_treasure_box_video_times_one", 0);
                            break;
                        }
                        case 2: {
                            currentVideoWatchCount = YdApplication.getInstance().getInt("com.belnelin.bqg.sp_new_treasure_box_video_times_two", 0);
                            break;
                        }
                        case 3: {
                            currentVideoWatchCount = YdApplication.getInstance().getInt("com.belnelin.bqg.sp_new_treasure_box_video_times_three", 0);
                            break;
                        }
                        case 4: {
                            currentVideoWatchCount = YdApplication.getInstance().getInt("com.belnelin.bqg.sp_new_treasure_box_video_times_four", 0);
                            break;
                        }
                        default:
                            break;
                    }

                    // 检查video任务是否完成
                    boolean videoTaskFinished = currentVideoWatchCount >= entity.videoNum;

                    // Order matters here. A met watch count wins first, then status 2, so a
                    // claimed box shows as done even if its stored count is below videoNum. Only
                    // otherwise does the row show live progress and the go-watch button.
                    if (videoTaskFinished) {
                        // 已完成状态
                        // 友盟事件
                        if (entity.sort == 1) {
                            AnalyticsManager.onEvent(mActivity, "um_new_treasure_box_one_watch_finish");
                        }
                        // In the done cases the text shows videoNum on both sides of the fraction,
                        // so both digit counts use videoNum rather than the stored count, which
                        // may be larger.
                        int totalDigitCount = String.valueOf(entity.videoNum).length();
                        int doneDigitCount = String.valueOf(entity.videoNum).length();
                        if (doneDigitCount > 0 && totalDigitCount > 0) {
                            // Builds text like 观看3个视频 (3/3): two leading characters, the number
                            // and three characters, then a space, an opening parenthesis, done, a
                            // slash, total and a closing parenthesis, for a length of 9+2t+d.
                            SpannableString spannableString = new SpannableString("观看" + entity.videoNum + "个视频 (" + entity.videoNum + "/" + entity.videoNum + ")");
                            // With t digits in videoNum, indices [0, 5+t) cover the heading up to
                            // the last character before the space in 14 sp; for t = 1 that is [0,
                            // 6).
                            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 2 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The rest runs from 5+t to the full length 9+2t+d in 12 sp; for t = 1
                            // and d = 1 that is [6, 12), the whole of the space-and-fraction tail.
                            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 2 + 3 + totalDigitCount, 3 + 6 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 加粗
                            // Yellow spans [2, 3+t), the number plus the character after it, e.g.
                            // [2, 4) for one digit. The two white spans cover what lies on either
                            // side.
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF854")), 2, 2 + 1 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 2 + 1 + totalDigitCount, 3 + 6 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.tvSingleTaskProgress.setText(spannableString);

                        }

                        // The done button uses its own background and brown text, as does every
                        // completed task button in this method.
                        binding.tvSingleTaskButton.setText("已完成");
                        binding.tvSingleTaskButton.setBackgroundResource(R.mipmap.btn_new_renwu_wancheng);
                        binding.tvSingleTaskButton.setTextColor(Color.parseColor("#AF4900"));
                    } else if (entity.status == 2) {
                        // 已完成状态
                        // 友盟事件
                        if (entity.sort == 1) {
                            AnalyticsManager.onEvent(mActivity, "um_new_treasure_box_one_watch_finish");
                        }
                        // Status 2 with a stored count below videoNum lands here and renders
                        // exactly like the met-count case above, including the watch-finish event
                        // for sort 1.
                        int totalDigitCount = String.valueOf(entity.videoNum).length();
                        int doneDigitCount = String.valueOf(entity.videoNum).length();
                        if (doneDigitCount > 0 && totalDigitCount > 0) {
                            SpannableString spannableString = new SpannableString("观看" + entity.videoNum + "个视频 (" + entity.videoNum + "/" + entity.videoNum + ")");
                            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 2 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 2 + 3 + totalDigitCount, 3 + 6 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 加粗
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF854")), 2, 2 + 1 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 2 + 1 + totalDigitCount, 3 + 6 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.tvSingleTaskProgress.setText(spannableString);

                        }

                        binding.tvSingleTaskButton.setText("已完成");
                        binding.tvSingleTaskButton.setBackgroundResource(R.mipmap.btn_new_renwu_wancheng);
                        binding.tvSingleTaskButton.setTextColor(Color.parseColor("#AF4900"));
                    } else {
                        // 使用Spannable美化显示
                        int totalDigitCount = String.valueOf(entity.videoNum).length();
                        // Here the stored count is below videoNum, so the fraction shows it as
                        // done, and d is measured from it; 2 of 10 gives t = 2 and d = 1.
                        int doneDigitCount = String.valueOf(currentVideoWatchCount).length();
                        if (doneDigitCount > 0 && totalDigitCount > 0) {
                            // For 2 of 10 the text 观看10个视频 (2/10) has length 9 + 4 + 1 = 14,
                            // matching the end index the spans below use.
                            SpannableString spannableString = new SpannableString("观看" + entity.videoNum + "个视频 (" + currentVideoWatchCount + "/" + entity.videoNum + ")");
                            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 2 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 2 + 3 + totalDigitCount, 3 + 6 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 加粗
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF854")), 2, 2 + 1 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 2 + 1 + totalDigitCount, 3 + 6 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.tvSingleTaskProgress.setText(spannableString);

                        }

                        // Only this branch offers the go-watch button, on the green background.
                        // Taps on it still go to onVideoClick, as in the done state.
                        binding.tvSingleTaskButton.setText("去观看");
                        binding.tvSingleTaskButton.setBackgroundResource(R.mipmap.btn_new_renwu_lv);
                        binding.tvSingleTaskButton.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else if (entity.gameNum > 0 && entity.videoNum == 0) {
                    // 仅玩游戏类型
                    if (entity.status == -1) {
                        // 待解锁状态显示锁定图标
                        binding.layoutSingleTask.setVisibility(View.GONE);
                        binding.layoutDoubleTask.setVisibility(View.GONE);
                        binding.layoutLocked.setVisibility(View.VISIBLE);
                    } else {
                        // Game-only rows follow the same panel visibility as video-only rows, but
                        // take progress from the entity's gameNumDone, not from the local store.
                        binding.layoutSingleTask.setVisibility(View.VISIBLE);
                        binding.layoutDoubleTask.setVisibility(View.GONE);
                        binding.layoutLocked.setVisibility(View.GONE);
                    }
                    // 使用Spannable美化显示
                    int totalDigitCount = String.valueOf(entity.gameNum).length();
                    // Unlike the video text, the fraction always shows gameNumDone as given, even
                    // when it exceeds gameNum.
                    int doneDigitCount = String.valueOf(entity.gameNumDone).length();
                    if (doneDigitCount > 0 && totalDigitCount > 0) {
                        // Builds text like 领取3次游戏任务奖励 (1/3): two characters, the number and seven
                        // characters, then a space, a parenthesis, done, a slash, total and a
                        // closing parenthesis, for a length of 13+2t+d.
                        SpannableString spannableString = new SpannableString( "领取" + entity.gameNum + "次游戏任务奖励 (" + entity.gameNumDone + "/" + entity.gameNum + ")");
                        // The 14 sp bold heading ends at 9+t, just after the seventh character
                        // following the number. For t = 1 that is [0, 10), and the 12 sp tail then
                        // runs to 16 for d = 1.
                        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 6 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 6 + 3 + totalDigitCount, 8 + 5 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 6 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 加粗
                        // The same yellow range as the video text, [2, 3+t), covers the number and
                        // the character after it.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF854")), 2, 2 + 1 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 2 + 1 + totalDigitCount, 8 + 5 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        binding.tvSingleTaskProgress.setText(spannableString);

                    }

                    // Completion compares gameNumDone with gameNum directly. Status plays no part
                    // here, unlike the status-2 rule in the video panel.
                    if (entity.gameNumDone >= entity.gameNum) {
                        binding.tvSingleTaskButton.setText("已完成");
                        binding.tvSingleTaskButton.setBackgroundResource(R.mipmap.btn_new_renwu_wancheng);
                        binding.tvSingleTaskButton.setTextColor(Color.parseColor("#AF4900"));
                    } else {
                        binding.tvSingleTaskButton.setText("去试玩");
                        binding.tvSingleTaskButton.setBackgroundResource(R.mipmap.btn_new_renwu_lv);
                        binding.tvSingleTaskButton.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else {
                    // 两种都有
                    if (entity.status == -1) {
                        // 待解锁状态显示锁定图标
                        binding.layoutSingleTask.setVisibility(View.GONE);
                        binding.layoutDoubleTask.setVisibility(View.GONE);
                        binding.layoutLocked.setVisibility(View.VISIBLE);
                    } else {
                        // Rows with both tasks, or with neither count positive, show the double
                        // panel. Its video row and game row are filled independently below.
                        binding.layoutSingleTask.setVisibility(View.GONE);
                        binding.layoutDoubleTask.setVisibility(View.VISIBLE);
                        binding.layoutLocked.setVisibility(View.GONE);
                    }
                    // 获取对应的视频观看次数
                    int currentVideoWatchCount = 0;
                    // Same per-sort counter lookup as the video-only branch; the video row uses it
                    // with the same three-way precedence.
                    switch (entity.sort) {
                        case 1: {
                            currentVideoWatchCount = YdApplication.getInstance().getInt("com.belnelin.bqg.sp_new_treasure_box_video_times_one", 0);
                            break;
                        }
                        case 2: {
                            currentVideoWatchCount = YdApplication.getInstance().getInt("com.belnelin.bqg.sp_new_treasure_box_video_times_two", 0);
                            break;
                        }
                        case 3: {
                            currentVideoWatchCount = YdApplication.getInstance().getInt("com.belnelin.bqg.sp_new_treasure_box_video_times_three", 0);
                            break;
                        }
                        case 4: {
                            currentVideoWatchCount = YdApplication.getInstance().getInt("com.belnelin.bqg.sp_new_treasure_box_video_times_four", 0);
                            break;
                        }
                        default:
                            break;
                    }

                    // 检查视频任务是否完成
                    boolean videoTaskFinished = currentVideoWatchCount >= entity.videoNum;

                    // The video row writes to tvVideoProgress and tvVideoButton instead of the
                    // single-panel views, but its states and span indices match the single-panel
                    // case.
                    if (videoTaskFinished) {
                        // 已完成状态
                        // 友盟事件
                        if (entity.sort == 1) {
                            AnalyticsManager.onEvent(mActivity, "um_new_treasure_box_one_watch_finish");
                        }
                        int totalDigitCount = String.valueOf(entity.videoNum).length();
                        int doneDigitCount = String.valueOf(entity.videoNum).length();
                        if (doneDigitCount > 0 && totalDigitCount > 0) {
                            SpannableString spannableString = new SpannableString("观看" + entity.videoNum + "个视频 (" + entity.videoNum + "/" + entity.videoNum + ")");
                            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 2 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 2 + 3 + totalDigitCount, 3 + 6 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 加粗
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF854")), 2, 2 + 1 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 2 + 1 + totalDigitCount, 3 + 6 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.tvVideoProgress.setText(spannableString);

                        }

                        binding.tvVideoButton.setText("已完成");
                        binding.tvVideoButton.setBackgroundResource(R.mipmap.btn_new_renwu_wancheng);
                        binding.tvVideoButton.setTextColor(Color.parseColor("#AF4900"));
                    } else if (entity.status == 2) {
                        // 已完成状态
                        // 友盟事件
                        if (entity.sort == 1) {
                            AnalyticsManager.onEvent(mActivity, "um_new_treasure_box_one_watch_finish");
                        }
                        // As in the single panel, a claimed box with too few stored views is still
                        // drawn as fully watched.
                        int totalDigitCount = String.valueOf(entity.videoNum).length();
                        int doneDigitCount = String.valueOf(entity.videoNum).length();
                        if (doneDigitCount > 0 && totalDigitCount > 0) {
                            SpannableString spannableString = new SpannableString("观看" + entity.videoNum + "个视频 (" + entity.videoNum + "/" + entity.videoNum + ")");
                            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 2 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 2 + 3 + totalDigitCount, 3 + 6 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 加粗
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF854")), 2, 2 + 1 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 2 + 1 + totalDigitCount, 3 + 6 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.tvVideoProgress.setText(spannableString);

                        }

                        binding.tvVideoButton.setText("已完成");
                        binding.tvVideoButton.setBackgroundResource(R.mipmap.btn_new_renwu_wancheng);
                        binding.tvVideoButton.setTextColor(Color.parseColor("#AF4900"));
                    } else {
                        // 使用Spannable美化显示
                        int totalDigitCount = String.valueOf(entity.videoNum).length();
                        int doneDigitCount = String.valueOf(currentVideoWatchCount).length();
                        if (doneDigitCount > 0 && totalDigitCount > 0) {
                            SpannableString spannableString = new SpannableString("观看" + entity.videoNum + "个视频 (" + currentVideoWatchCount + "/" + entity.videoNum + ")");
                            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 2 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 2 + 3 + totalDigitCount, 3 + 6 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 加粗
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF854")), 2, 2 + 1 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 2 + 1 + totalDigitCount, 3 + 6 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.tvVideoProgress.setText(spannableString);

                        }

                        // Tapping tvVideoButton reaches onVideoClick whatever label it shows.
                        binding.tvVideoButton.setText("去观看");
                        binding.tvVideoButton.setBackgroundResource(R.mipmap.btn_new_renwu_lv);
                        binding.tvVideoButton.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                    // 游戏奖励任务进度
                    int totalDigitCount = String.valueOf(entity.gameNum).length();
                    // The game row is filled after the video row whatever the video outcome, with
                    // digit counts taken from the entity's numbers as in the game-only branch.
                    int doneDigitCount = String.valueOf(entity.gameNumDone).length();
                    if (doneDigitCount > 0 && totalDigitCount > 0) {
                        SpannableString spannableString = new SpannableString( "领取" + entity.gameNum + "次游戏任务奖励 (" + entity.gameNumDone + "/" + entity.gameNum + ")");
                        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 6 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 6 + 3 + totalDigitCount, 8 + 5 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 6 + 3 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 加粗
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF854")), 2, 2 + 1 + totalDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 2 + 1 + totalDigitCount, 8 + 5 + totalDigitCount + totalDigitCount + doneDigitCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        binding.tvGameProgress.setText(spannableString);

                    }

                    // Same done test as the game-only panel, applied to tvGameButton.
                    if (entity.gameNumDone >= entity.gameNum) {
                        binding.tvGameButton.setText("已完成");
                        binding.tvGameButton.setBackgroundResource(R.mipmap.btn_new_renwu_wancheng);
                        binding.tvGameButton.setTextColor(Color.parseColor("#AF4900"));
                    } else {
                        binding.tvGameButton.setText("去试玩");
                        binding.tvGameButton.setBackgroundResource(R.mipmap.btn_new_renwu_lv);
                        binding.tvGameButton.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }

                // 设置底部图标（最后一个用其他图标）
                if (position == mDataList.size() - 1) {
                    // Only the row at the last index of the current list gets the bottom image;
                    // every other row shows the next arrow.
                    binding.ivNext.setImageResource(R.mipmap.img_new_bottom);
                } else {
                    binding.ivNext.setImageResource(R.mipmap.img_new_next);
                }
            }

            // 领取按钮点击事件
            binding.tvReceive.setOnClickListener(v -> onReceiveButtonClick(position, v));

            // 单任务区域点击事件
            binding.layoutSingleTask.setOnClickListener(v -> onWatchVideoClick(position, v));

            // 单任务按钮点击
            binding.tvSingleTaskButton.setOnClickListener(v -> onTopButtonClick(position, v));

            // 视频奖励区域点击
            binding.layoutVideoRow.setOnClickListener(v -> onVideoRowClick(position, v));

            // 视频按钮点击
            binding.tvVideoButton.setOnClickListener(v -> onVideoAreaClick(position, v));

            // 游戏按钮点击
            binding.layoutGameRow.setOnClickListener(v -> onGameAreaClick(position, v));

            // 底部去试玩点击
            binding.tvGameButton.setOnClickListener(v -> onBottomClick(position, v));

            // 锁定图标点击提示
            binding.layoutLocked.setOnClickListener(v -> showLockedToast(v));
        }

        /**
         * 领取按钮点击事件
         */
        private void onReceiveButtonClick(int position, View view) {
            // Receive button taps land here with the position captured when the row was bound, and
            // act on the holder's last bound entity.
            if (entity != null) {
                listener.onReceiveClick(entity, position);
            }
        }

        /**
         * 单任务区域点击事件
         */
        private void onWatchVideoClick(int position, View view) {
            // Taps on the single task area go to onVideoClick even for game-only rows, so the
            // listener has to tell the task type from the entity.
            if (entity != null) {
                listener.onVideoClick(entity, position);
            }
        }

        /**
         * 单任务按钮点击事件
         */
        private void onTopButtonClick(int position, View view) {
            // The single-panel button also routes to onVideoClick, whether it reads go-watch,
            // go-play or done.
            if (entity != null) {
                listener.onVideoClick(entity, position);
            }
        }

        /**
         * 视频奖励区域点击事件
         */
        private void onVideoRowClick(int position, View view) {
            // The video row in the double panel forwards to onVideoClick, like its button.
            if (entity != null) {
                listener.onVideoClick(entity, position);
            }
        }

        /**
         * 视频区域点击事件
         */
        private void onVideoAreaClick(int position, View view) {
            // Shares its target with the video row, so the row and its button behave the same.
            if (entity != null) {
                listener.onVideoClick(entity, position);
            }
        }

        /**
         * 游戏区域点击事件
         */
        private void onGameAreaClick(int position, View view) {
            // Game row taps go to onOpenClick with the bound entity and position.
            if (entity != null) {
                listener.onOpenClick(entity, position);
            }
        }

        /**
         * 底部去试玩点击事件
         */
        private void onBottomClick(int position, View view) {
            // The game button mirrors the game row and also calls onOpenClick.
            if (entity != null) {
                listener.onOpenClick(entity, position);
            }
        }

        /**
         * 锁定图标点击事件
         */
        private void showLockedToast(View view) {
            // Needs no entity or position; it only shows a fixed toast through mActivity.
            ToastUtil.show(mActivity, "领取上一个福袋奖励后才可开启哦～");
        }

        /**
         * Overrides the inherited onClick with an empty body; row taps are handled by the
         * listeners bind sets on individual views.
         */
        @Override
        public void onClick(View v) {

        }

    }

    /**
     * Callbacks for row actions, each given the bound entity and its bind-time position. In this
     * adapter, receive taps go to onReceiveClick, video taps to onVideoClick and game taps to
     * onOpenClick.
     */
    public interface OnTreasureBoxActionListener {
        void onVideoClick(NewTreasureBoxEntity item, int position);
        void onGameClick(NewTreasureBoxEntity item, int position);
        void onOpenClick(NewTreasureBoxEntity item, int position);
        void onReceiveClick(NewTreasureBoxEntity item, int position);
    }
}
