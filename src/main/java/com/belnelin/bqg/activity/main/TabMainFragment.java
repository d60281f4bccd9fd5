/*
 * Runs the app's home tab. It inflates the tab's view binding and wires up its lists, floating
 * views and click targets. On each refresh it sends a set of HTTP requests; their callbacks fill
 * the adapters and report back through finishRefresh(). onRefresh always starts the ad-video,
 * treasure-box, top-banner, game-ranking and invite loads. When ActionGuard allows, it also starts
 * a config chain (loadTaskPopupData, then loadTaskTop), which in turn starts the income, sign-in,
 * task, all-look and ranking loads. Two handlers keep self-reposting loops alive (messageHandler
 * for the ad countdown, shake animations and rolling tickers, timerHandler for the clock number,
 * banner paging and fallback ad reward), and onDestroy clears both.
 */
package com.belnelin.bqg.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.robinhood.ticker.TickerView;
import com.yame.comm_dealer.util.DateUtils;
import com.yame.comm_dealer.util.ScreenUtil;
import com.yame.comm_dealer.util.StringUtil;
import com.yame.comm_dealer.util.LogUtil;
import com.yame.comm_dealer.util.ToastUtil;
import com.yame.comm_dealer.widget.MyDragView1;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.adapter.home.DoingBannerAdapter;
import com.belnelin.bqg.adapter.home.DoingListAdapter;
import com.belnelin.bqg.adapter.home.HomeBangAdapter;
import com.belnelin.bqg.adapter.home.AllLookAdapter;
import com.belnelin.bqg.adapter.home.CplBangAdapter;
import com.belnelin.bqg.activity.BaseFragment;
import com.belnelin.bqg.activity.WeakHandler;
import com.belnelin.bqg.activity.callback.BangItemCallback;
import com.belnelin.bqg.activity.callback.SignCallback;
import com.belnelin.bqg.activity.callback.TaskPopupCallback;
import com.belnelin.bqg.activity.listener.DialogCallback;
import com.belnelin.bqg.activity.callback.TodayTaskCallback;
import com.belnelin.bqg.activity.dialog.RewardDialog;
import com.belnelin.bqg.ad.RewardVideoManager;
import com.belnelin.bqg.guard.ActionGuard;
import com.belnelin.bqg.binding.FragmentTabMainBinding;
import com.belnelin.bqg.binding.HomeSignBinding;
import com.belnelin.bqg.cpl.bean.CplGameBangItemEntity;
import com.belnelin.bqg.cpl.request.RCplGameBangRequest;
import com.belnelin.bqg.cpl.result.CplGameBangResult;
import com.belnelin.bqg.entity.AdVideoEntity;
import com.belnelin.bqg.entity.HomeTopEntity;
import com.belnelin.bqg.entity.fina.TodayAndAllEntity;
import com.belnelin.bqg.entity.home.HomeBangEntity;
import com.belnelin.bqg.entity.home.TabHomeAllLookEntity;
import com.belnelin.bqg.entity.home.TabHomeDoingListEntity;
import com.belnelin.bqg.entity.invite.InvitePollEntity;
import com.belnelin.bqg.entity.sign.CommenSignEntity;
import com.belnelin.bqg.entity.task.TaskTopTodayEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.RGetAdVideoRequest;
import com.belnelin.bqg.http.request.RGetAdVideoRewardRequest;
import com.belnelin.bqg.http.request.RGetMainTopRequest;
import com.belnelin.bqg.http.request.account.RGetMyTodayRequest;
import com.belnelin.bqg.http.request.home.RMainAllLookRequest;
import com.belnelin.bqg.http.request.home.RMainBangRequest;
import com.belnelin.bqg.http.request.home.RMainDoingRequest;
import com.belnelin.bqg.http.request.home.RMainTaskRequest;
import com.belnelin.bqg.http.request.home.RMainZhedieRequest;
import com.belnelin.bqg.http.request.invite.RGetInviteScrollRequest;
import com.belnelin.bqg.http.result.AdVideoResult;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.http.result.TabHomeTopResult;
import com.belnelin.bqg.http.result.account.TodayAndAllResult;
import com.belnelin.bqg.http.result.home.TabHomeAllLookResult;
import com.belnelin.bqg.http.result.home.TabHomeBangResult;
import com.belnelin.bqg.http.result.home.TabHomeDoingResult;
import com.belnelin.bqg.http.result.home.TabHomeZhedieResult;
import com.belnelin.bqg.http.result.invite.InviteScrollResult;
import com.belnelin.bqg.fallback.FallbackAdManager;
import com.belnelin.bqg.manager.AnalyticsManager;
import com.belnelin.bqg.manager.ActivityRouter;
import com.belnelin.bqg.manager.ConfigManager;
import com.belnelin.bqg.newtreasurebox.bean.NewTreasureBoxIsShowEntity;
import com.belnelin.bqg.util.HttpHelper;
import com.belnelin.bqg.widget.recyclerpager.HorizontalPageLayoutManager;
import com.belnelin.bqg.widget.recyclerpager.InterpolatorItemAnimator;
import com.belnelin.bqg.widget.recyclerpager.MapItemDecoration;
import com.belnelin.bqg.widget.recyclerpager.PagingScrollHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own pull-to-refresh listener and the MessageCallback for timerHandler. Views
 * registered with setOnClickListener(this) are handled in onClick, which first passes the click to
 * the base class. The handler loops and HTTP callbacks read the view fields below without null
 * checks, so they rely on the view having been created.
 */
public class TabMainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WeakHandler.MessageCallback {
    /**
     * Inflated in onCreateView with no parent; every view on the tab is reached through it.
     */
    public FragmentTabMainBinding binding;
    /**
     * Set only by loadTopBanner on a successful response, so a later failed load leaves the
     * previous value here.
     */
    public HomeTopEntity homeTop;
    /**
     * Fills rvTask from loadDoingList, while doingBannerAdapter fills the paged rvIng banner from
     * loadDoingTask.
     */
    private DoingListAdapter doingAdapter;
    private DoingBannerAdapter doingBannerAdapter;


    /**
     * Today's and yesterday's rankings each have their own adapter and RecyclerView. onClick shows
     * one and hides the other. Item clicks fetch detail rows with type code 3 for today and 4 for
     * yesterday.
     */
    private HomeBangAdapter todayBangAdapter;
    private HomeBangAdapter yesterdayBangAdapter;
    /**
     * The three rolling tickers: allLookAdapter, cplBangAdapter and inviteAdapter each receive one
     * item per messageHandler tick and drop their last item once above their size limit.
     */
    private AllLookAdapter allLookAdapter;
    private InvitePollAdapter inviteAdapter;
    private CplBangAdapter cplBangAdapter;
    private TabCashAdapter leftTopAdapter;
    private TabCashAdapter rightTopAdapter;
    /**
     * Created in onViewCreated with this fragment as callback; its messages 10001, 10055 and 10024
     * are handled in onMessage. It is null until the view exists, which onDestroy checks for.
     */
    private WeakHandler timerHandler;


    /**
     * Loaded once in onViewCreated and shared by the ad view and the treasure box; messages 11003
     * and 11004 restart it on each view once a second.
     */
    public Animation shakeAnim;


    /**
     * allLookList holds the full server list that the ticker walks through. allLookShowList is
     * only the seed of up to three items handed to the adapter when the list is first loaded.
     */
    List<TabHomeAllLookEntity> allLookList;
    List<TabHomeAllLookEntity> allLookShowList;
    /**
     * Counts down through allLookList, one step per tick; when it goes below zero the ticker
     * restarts at the end of the list and refetches it.
     */
    private int allLookIndex = 0;
    /**
     * Same countdown scheme as the all-look ticker, but wrapping past zero does not refetch the
     * list. The index starts at 0, so the first tick shows item 0 and the next one wraps to the
     * end.
     */
    List<CplGameBangItemEntity> cplGameBangList;
    private int cplBangIndex = 0;
    /**
     * Same countdown scheme, and wrapping past zero also refetches the list with isAdd true.
     */
    List<InvitePollEntity> invitePollList;
    private int inviteIndex = 0;


    /**
     * Created in onViewCreated and refilled in place on each successful ranking load;
     * loadBangDetail sets the sub-list on their first row.
     */
    private List<HomeBangEntity> todayBangList;
    private List<HomeBangEntity> yesterdayBangList;
    /**
     * Tracks which ranking is on screen, so a click on view_bang reloads that ranking rather than
     * the hidden one.
     */
    public boolean isTodayBang = true;

    /**
     * Holds the current banner items. Its size decides how many dots loadDoingTask builds (one per
     * two items) and whether page changes move the dot highlight.
     */
    private List<TabHomeDoingListEntity> doingList;
    /**
     * Current banner page. Message 10055 advances it, and selectBannerDot overwrites it when a
     * page change is reported.
     */
    private int bannerIndex;

    PagingScrollHelper pagingHelper;
    /**
     * Created lazily by showAdVideoDialog and reset to null on dismiss, so each reward after a
     * dismissal builds a dialog with the newest entity.
     */
    public RewardDialog adVideoDialog;
    /**
     * Latest ad state from loadAdVideo; null until the first successful load. Its time field is
     * decremented once a second by message 110010.
     */
    private AdVideoEntity adVideoEntity;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment. Each message code repeats by reposting itself, and every post is
     * preceded by removeMessages for that code, which keeps at most one pending message per loop.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Countdown tick. With time 3 the label shows 3, 2, 1 and 0 for a second each; on the
            // fifth tick time becomes -1 and the label switches to "马上看", which showAdVideo treats
            // as ready.
            if (msg.what == 110010) {
                adVideoEntity.time--;
                if (adVideoEntity.time < 0) {
                    // No repost follows, so the countdown loop stops here until loadAdVideo starts
                    // it again.
                    messageHandler.removeMessages(110010);
                    binding.tvAdTime.setText("马上看");
                } else {
                    updateAdCountdown();
                }
            } else if (msg.what == 11003) {
                messageHandler.removeMessages(11003);
                binding.adView.startAnimation(shakeAnim);
                messageHandler.sendEmptyMessageDelayed(11003, 1000);
            } else if (msg.what == 11004) {
                messageHandler.removeMessages(11004);
                binding.mdvNewTreasureBox.startAnimation(shakeAnim);
                messageHandler.sendEmptyMessageDelayed(11004, 1000);
            } else if (msg.what == 100022) {
                if (allLookScrolling) {
                    // Wrap-around: the index jumps to the list size (clamped just below to the
                    // last item), the list is refetched without resetting the adapter, and the
                    // message is posted at once so no 2-second gap appears.
                    if (allLookIndex < 0) {
                        allLookIndex = allLookList.size();
                        loadAllLook(true);
                        messageHandler.removeMessages(100022);
                        messageHandler.sendEmptyMessage(100022);
                        return;
                    }
                    // Guards against allLookList being replaced by a shorter refetched list while
                    // the index still points past its end.
                    if (allLookIndex >= allLookList.size()) {
                        allLookIndex = allLookList.size() - 1;
                    }
                    allLookAdapter.addItem(allLookList.get(allLookIndex));
                    binding.rvAllLook.scrollToPosition(0);
                    allLookIndex--;
                }

                // One item is added per tick and one trailing item is removed when more than five
                // are present, so the list settles at five entries.
                if (allLookAdapter.getItems().size() > 5) {
                    allLookAdapter.removeItem(allLookAdapter.getItems().size() - 1);
                }
                messageHandler.removeMessages(100022);
                messageHandler.sendEmptyMessageDelayed(100022, 2000);
            } else if (msg.what == 100023) {
                // CPL ticker, same walk as above but capped at two entries. With a 5-item list and
                // index 0, the ticks show item 0, then wrap (index 5, clamped to 4) and show 4, 3,
                // 2, 1, 0 before wrapping again.
                if (cplBangIndex < 0) {
                    cplBangIndex = cplGameBangList.size();
                    messageHandler.removeMessages(100023);
                    messageHandler.sendEmptyMessage(100023);
                    return;
                }
                if (cplBangIndex >= cplGameBangList.size()) {
                    cplBangIndex = cplGameBangList.size() - 1;
                }
                cplBangAdapter.addItem(cplGameBangList.get(cplBangIndex));
                binding.rvDafuwen.scrollToPosition(0);
                cplBangIndex--;

                if (cplBangAdapter.getItems().size() > 2) {
                    cplBangAdapter.removeItem(cplBangAdapter.getItems().size() - 1);
                }
                messageHandler.removeMessages(100023);
                messageHandler.sendEmptyMessageDelayed(100023, 2000);
            } else if (msg.what == 100024) {
                // Invite ticker, same walk and two-entry cap. The wrap also calls
                // loadInviteScroll(true), which only replaces invitePollList and leaves the
                // adapter and the loop as they are.
                if (inviteIndex < 0) {
                    inviteIndex = invitePollList.size();
                    loadInviteScroll(true);
                    messageHandler.removeMessages(100024);
                    messageHandler.sendEmptyMessage(100024);
                    return;
                }
                if (inviteIndex >= invitePollList.size()) {
                    inviteIndex = invitePollList.size() - 1;
                }
                inviteAdapter.addItem(invitePollList.get(inviteIndex));
                binding.rvInvite.scrollToPosition(0);
                inviteIndex--;

                if (inviteAdapter.getItems().size() > 2) {
                    inviteAdapter.removeItem(inviteAdapter.getItems().size() - 1);
                }
                messageHandler.removeMessages(100024);
                messageHandler.sendEmptyMessageDelayed(100024, 2000);
            }
        }

    };
    /**
     * Public switch for the all-look ticker. When false, new items stop being inserted, but the
     * 2-second loop keeps running and resumes inserting as soon as it is set back to true.
     */
    public boolean allLookScrolling = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated with the activity's inflater and no parent, and its root is
        // returned as this fragment's view.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentTabMainBinding.inflate(LayoutInflater.from(activity));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The lists are created before initViews and onRefresh because adapters and request
        // callbacks write into them. viewReady is set before the first refresh starts.
        super.onViewCreated(view, savedInstanceState);
        shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake);
        allLookShowList = new ArrayList<>();
        allLookList = new ArrayList<>();
        todayBangList = new ArrayList<>();
        yesterdayBangList = new ArrayList<>();
        doingList = new ArrayList<>();
        initViews();
        viewReady = true;
        onRefresh();
        // Seeds the counter from the clock: milliseconds divided by 5000, minus a fixed offset, so
        // the value grows by one every five seconds. Message 10001 later rewrites it with a "¥"
        // prefix.
        binding.tvAnimNum.setText("" + StringUtil.formatNumber(String.valueOf(System.currentTimeMillis() / 5000L - 314364311L)));
        timerHandler = new WeakHandler(this);
        // Starts the 5-second loop for the counter; the removeMessages before it prevents a second
        // loop if this runs again.
        timerHandler.removeMessages(10001);
        timerHandler.sendEmptyMessageDelayed(10001, 5000);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Marks the tab active and sets a light status-bar font through ImmersionBar, including
        // the vendor-specific white font color call.
        active = true;
        ImmersionBar.with(activity).reset().statusBarDarkFont(false).flymeOSStatusBarFontColor(R.color.white).init();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Both floating views are placed before anything else, restoring a dragged position if one
        // was saved. flTop starts with the status-bar padding that loadTopBanner moves to the top
        // bar when it shows.
        initAdVideoView();
        initTreasureBoxView();
        bindTreasureBoxClick();
        binding.flTop.setPadding(0, statusBarHeight, 0, 0);
        // The header image keeps a 375:148 ratio to the screen width; for a 1080 px screen it
        // becomes 1080 × 426 (1080*148/375 = 426.24, truncated).
        ScreenUtil.setViewSize(activity, binding.ivTopBg, screenWidth, screenWidth * 148 / 375);
        // Pull-to-refresh is stored in the inherited refreshLayout field and reports to this
        // fragment, so the gesture calls onRefresh.
        refreshLayout = binding.layRefresh;
        refreshLayout.setColorSchemeResources(R.color.grad_soft0, R.color.grad_soft1);
        refreshLayout.setOnRefreshListener(this);

        binding.cashIcon.setOnClickListener(this);
        binding.tvTodaybang.setOnClickListener(this);
        binding.tvTorrowbang.setOnClickListener(this);
        // Today's tab starts selected, matching the initial value of isTodayBang.
        binding.tvTodaybang.setSelected(true);
        binding.llAnim.setOnClickListener(this);
        binding.llJingxuan.setOnClickListener(this);
        binding.flClickMe.setOnClickListener(this);
        binding.llDoing.setOnClickListener(this);
        binding.llCard.setOnClickListener(this);
        binding.imgTopClose.setOnClickListener(this);
        binding.llTodayIncome.setOnClickListener(this);
        binding.llAllIncome.setOnClickListener(this);
        Glide.with(activity).asGif().load(R.mipmap.gif_home_dianwo).into(binding.ivGif);
        //正在做
        doingBannerAdapter = new DoingBannerAdapter(activity);
        binding.rvIng.setAdapter(doingBannerAdapter);
        // The dot row built in loadDoingTask has one dot per two banner items, and paging is
        // driven by pagingHelper, which initPagingScroll attaches after the adapter and layout
        // manager are set.
        HorizontalPageLayoutManager layoutManager = new HorizontalPageLayoutManager(1, 2);
        binding.rvIng.setLayoutManager(layoutManager);
        initPagingScroll();
        //任务列表
        doingAdapter = new DoingListAdapter(activity);
        binding.rvTask.setAdapter(doingAdapter);
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("left_decoration", ScreenUtil.dp2px(activity, -8));
        binding.rvTask.addItemDecoration(new MapItemDecoration(hashMap));

        //排行榜
        int bangWidth = screenWidth - ScreenUtil.dp2px(activity, 24);
        // The ranking header spans the screen minus 24dp at a 351:50 ratio; at 1080 px and density
        // 3 that is 1008 wide and 143 tall (1008*50/351 = 143.6, truncated).
        ScreenUtil.setViewSize(activity, binding.ivBangBg, bangWidth, bangWidth * 50 / 351);

        binding.viewBang.setOnClickListener(this);
        // Clicks hand loadBangDetail the adapter's current data and the clicked position with type
        // 3. That type only sets the clicked entity's sub-list and refreshes that one row.
        todayBangAdapter = new HomeBangAdapter(activity, new BangItemCallback() {
            @Override
            public void onItemClick(Object object, int position) {
                HomeBangEntity itemEntity = (HomeBangEntity) object;
                if (itemEntity != null) {
                    loadBangDetail(3, itemEntity, todayBangAdapter.getData(), position);
                }
            }
        });
        binding.rvToday.setAdapter(todayBangAdapter);
        yesterdayBangAdapter = new HomeBangAdapter(activity, new BangItemCallback() {
            @Override
            public void onItemClick(Object object, int position) {
                HomeBangEntity itemEntity = (HomeBangEntity) object;
                if (itemEntity != null) {
                    loadBangDetail(4, itemEntity, yesterdayBangAdapter.getData(), position);
                }
            }
        });
        binding.rvTorrow.setAdapter(yesterdayBangAdapter);
        //顶部
        binding.llTop.setPadding(0, statusBarHeight, 0, 0);
        allLookAdapter = new AllLookAdapter(activity);
        binding.rvAllLook.setAdapter(allLookAdapter);
        // The three ticker lists use a linear item animator so inserted rows slide at a constant
        // speed.
        binding.rvAllLook.setItemAnimator(new InterpolatorItemAnimator(new android.view.animation.LinearInterpolator()));

        cplBangAdapter = new CplBangAdapter(activity);
        binding.rvDafuwen.setAdapter(cplBangAdapter);
        binding.rvDafuwen.setItemAnimator(new InterpolatorItemAnimator(new android.view.animation.LinearInterpolator()));

        //邀请轮播
        inviteAdapter = new InvitePollAdapter(activity);
        binding.rvInvite.setAdapter(inviteAdapter);
        binding.rvInvite.setItemAnimator(new InterpolatorItemAnimator(new android.view.animation.LinearInterpolator()));

        //现金币、金币轮播
        leftTopAdapter = new TabCashAdapter(activity);
        // Both cash rows scroll horizontally; their adapters are attached here, and the spacing is
        // set through setOffsetWidth and setOffsetHeight below.
        binding.rvCash1.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        binding.rvCash1.setAdapter(leftTopAdapter);
        rightTopAdapter = new TabCashAdapter(activity);
        binding.rvCash2.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        binding.rvCash2.setAdapter(rightTopAdapter);
        binding.rvCash1.setOffsetWidth(4);//设置item之间的间隔
        binding.rvCash2.setOffsetWidth(4);//设置item之间的间隔
        binding.rvCash1.setOffsetHeight(0);//设置item之间的间隔
        binding.rvCash2.setOffsetHeight(0);//设置item之间的间隔

        // The hint image hides on the first vertical scroll in either direction. The stored
        // "sp_key_home_shanghua" flag then makes later scrolls do nothing, and a scroll with equal
        // old and new Y is ignored.
        binding.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    boolean isFirstShanghua = YdApplication.getInstance().getBoolean("sp_key_home_shanghua", false);
                    if (!isFirstShanghua) {
                        YdApplication.getInstance().putBoolean("sp_key_home_shanghua", true);
                        hideViews(binding.imgHua);
                    }
                } else if (scrollY < oldScrollY) {
                    boolean isFirstShanghua = YdApplication.getInstance().getBoolean("sp_key_home_shanghua", false);
                    if (!isFirstShanghua) {
                        YdApplication.getInstance().putBoolean("sp_key_home_shanghua", true);
                        hideViews(binding.imgHua);
                    }
                }
            }
        });
        // On view creation the hint is shown only if the flag has never been stored, so it appears
        // until the first scroll and never again.
        boolean isFirstShanghua = YdApplication.getInstance().getBoolean("sp_key_home_shanghua", false);
        if (isFirstShanghua) {
            hideViews(binding.imgHua);
        } else {
            showViews(binding.imgHua);
        }

        ConfigManager.getInstance().bindTickerView(activity, binding.tvAnimNum);

        // The ticker animates each change over 500 ms, rolling digits upward, centered in its
        // view.
        binding.tvAnimNum.setAnimationDuration(500);
        binding.tvAnimNum.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP);
        binding.tvAnimNum.setGravity(Gravity.CENTER);

        binding.reInvite.setOnClickListener(this::onInviteClick);
        binding.reDafuwen.setOnClickListener(this::onDafuwengClick);
    }

    private void onDafuwengClick(View view) {
        // Logs the analytics event before opening the screen, as the invite handler below does
        // with its own event name.
        AnalyticsManager.onEvent(activity, "um_home_dafuweng_moudle_dafuweng");
        ActivityRouter.openDafuweng(activity);
    }

    private void onInviteClick(View view) {
        AnalyticsManager.onEvent(activity, "UM_HOME_DAFUWENG_MOUDLE_invite");
        ActivityRouter.openInvite(activity);
    }

    /**
     * Fetches the expanded rows for one ranking user. Types 1 and 2 come from the ranking loads
     * for row 0: they set the sub-list, mark the row expanded and reset the whole adapter. Types 3
     * and 4 come from item clicks: they set the sub-list and refresh one row. Empty data leaves
     * the row unchanged, a failed result shows its message, and onFinish reports to finishRefresh
     * in every case.
     */
    private void loadBangDetail(int type, HomeBangEntity itemEntity, List<HomeBangEntity> list, int position) {
        RMainZhedieRequest baseRequest = new RMainZhedieRequest(itemEntity.userId);
        HttpHelper.send(baseRequest, new HttpCallback(activity, TabHomeZhedieResult.class) {
            @Override
            public void onSuccess(BaseResult rs) {
                TabHomeZhedieResult result = (TabHomeZhedieResult) rs;
                if (result == null) return;
                if (result.success) {
                    if (result.data != null && result.data.size() > 0) {
                        if (type == 1) {
                            list.get(position).list = result.data;
                            list.get(position).isZhankai = true;
                            todayBangAdapter.setData(list);
                        } else if (type == 2) {
                            list.get(position).list = result.data;
                            list.get(position).isZhankai = true;
                            yesterdayBangAdapter.setData(list);
                        } else if (type == 3) {
                            itemEntity.list = result.data;
                            todayBangAdapter.notifyItemChanged(position);
                        } else if (type == 4) {
                            itemEntity.list = result.data;
                            yesterdayBangAdapter.notifyItemChanged(position);
                        }
                    }
                } else {
                    ToastUtil.show(activity, result.msg);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishRefresh();
            }
        });
        // Runs on every call, whatever the detail result. It writes the stored
        // "cpl_game_config_prize" int into the prize label, e.g. the default 300 becomes "300元".
        String cplProfit = String.format("%s元", YdApplication.getInstance().getInt("cpl_game_config_prize", 300));
        binding.tvDafuwenPrize.setText(cplProfit);
    }

    /**
     * 初始化广告
     */
    private void initAdVideoView() {
        // The click is logged every time, but showAdVideo only plays an ad once the countdown
        // label reads "马上看".
        binding.adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(activity, "um_home_play_video");
                showAdVideo();
            }
        });

        // The drag listener stores the position as "left|top" on each move, so the view reopens
        // where the user dropped it.
        String adVideoPosition = YdApplication.getInstance().getString("sp_tabmain_ad_view");

        binding.adView.setScreen(new MyDragView1.OnMoveListener() {
            @Override
            public void movePos(int left, int top) {
                String position = left + "|" + top;
                YdApplication.getInstance().putString("sp_tabmain_ad_view", position);
            }
        });
        // A saved position is split on "|" and applied as margins on fresh WRAP_CONTENT params. A
        // malformed value (no "|", or a non-number) throws inside the try, and the view keeps the
        // params it already has.
        if (StringUtil.isNotEmpty(adVideoPosition)) {
            try {
                String[] ps = adVideoPosition.split("\\|");
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(Integer.parseInt(ps[0]), Integer.parseInt(ps[1]), 0, 0);
                binding.adView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Default spot near the bottom-right corner: on a 1080×2340 screen at density 3, left
            // = 1080 − 228 = 852 and top = 2340 − 360 = 1980. The cast requires the view's parent
            // to use RelativeLayout params.
            int width = ScreenUtil.getScreenWidth(activity);
            int height = ScreenUtil.getScreenHeight(activity);
            int left = width - (int) (ScreenUtil.getDensity(activity) * 76);
            int top = height - ScreenUtil.dp2px(activity, 120);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.adView.getLayoutParams();
            layoutParams.setMargins(left, top, 0, 0);
            binding.adView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 初始化宝箱
     */
    private void initTreasureBoxView() {
        // Same save-and-restore scheme as the ad view, under its own preference key.
        String treasureBoxPosition = YdApplication.getInstance().getString("sp_tab_main_new_treasure_box_position");
        binding.mdvNewTreasureBox.setScreen((left, top) -> saveTreasureBoxPosition(left, top));
        if (StringUtil.isNotEmpty(treasureBoxPosition)) {
            try {
                String[] ps = treasureBoxPosition.split("\\|");
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(Integer.parseInt(ps[0]), Integer.parseInt(ps[1]), 0, 0);
                binding.mdvNewTreasureBox.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            int width = ScreenUtil.getScreenWidth(activity);
            int height = ScreenUtil.getScreenHeight(activity);
            int left = width - (int) (ScreenUtil.getDensity(activity) * 76);
            // The default sits 207dp above the bottom instead of 120dp, which places the box 87dp
            // above the ad view's default spot; at 2340 px and density 3, top = 2340 − 621 = 1719.
            int top = height - ScreenUtil.dp2px(activity, 207);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.mdvNewTreasureBox.getLayoutParams();
            layoutParams.setMargins(left, top, 0, 0);
            binding.mdvNewTreasureBox.setLayoutParams(layoutParams);
        }
    }

    /**
     * 保存宝箱的位置
     */
    private static void saveTreasureBoxPosition(int left, int top) {
        // Uses the same "left|top" format that initTreasureBoxView parses, e.g. "852|1719".
        String position = left + "|" + top;
        YdApplication.getInstance().putString("sp_tab_main_new_treasure_box_position", position);
    }

    /**
     * 打开宝箱
     */
    private void onTreasureClick(View view) {
        ActivityRouter.openNewTreasureBox(activity);
    }

    /**
     * treasure bind click
     */
    private void bindTreasureBoxClick() {
        binding.mdvNewTreasureBox.setOnClickListener(view -> onTreasureClick(view));
    }

    /**
     * 广告弹窗
     */
    public void showAdVideo() {
        //倒计时结束了
        if (binding.tvAdTime.getText().toString().equals("马上看")) {
            // The ready state is read back from the label text, which only the end of the
            // countdown or a load with time 0 or less sets to "马上看". A null adVideoEntity makes
            // the click do nothing.
            if (adVideoEntity != null) {
                RewardVideoManager.getInstance().showHomeAd(activity);
            }
        } else {
            ToastUtil.show(activity, "倒计时进行中,请等待");
        }
    }

    @Override
    public void onRefresh() {
        // refreshCount is set before any request is sent, because the requests below report back
        // through finishRefresh(). The larger value covers the extra chain started by
        // loadTaskPopupData.
        refreshCount = 4;
        // When ActionGuard refuses, loadTaskTop never runs, so the income, sign-in, task, all-look
        // and ranking loads are skipped for this refresh.
        if (ActionGuard.isAllowed()) {
            refreshCount = 11;
            loadTaskPopupData();
        }
        loadAdVideo();
        loadTreasureBox();
        loadTopBanner();

        refreshPlaceholder();
        // Both tickers load with isAdd false: the list is replaced, the adapter is reset to the
        // first item, and the loop restarts after one second.
        loadCplBang(false);
        loadInviteScroll(false);
        onRefreshEnd();

    }


    /**
     * Sends RMainBangRequest with 0, where the yesterday load sends -1. A successful non-empty
     * result refills todayBangList in place and gives it to the adapter; an empty result keeps the
     * old rows.
     */
    private void loadTodayBang(boolean withLoading) {
        // withLoading is true only for the manual reload from view_bang, which shows a loading
        // indicator. Refresh-driven loads pass false.
        if (withLoading) {
            showLoading(activity);
        }

        RMainBangRequest baseRequest = new RMainBangRequest(0);
        HttpHelper.send(baseRequest, new HttpCallback(activity, TabHomeBangResult.class) {
            @Override
            public void onSuccess(BaseResult rs) {
                TabHomeBangResult result = (TabHomeBangResult) rs;
                if (result == null) return;
                if (result.success) {
                    if (result.data != null && result.data.size() > 0) {
                        todayBangList.clear();
                        todayBangList.addAll(result.data);
                        todayBangAdapter.setData(todayBangList);

                    }
                } else {
                    ToastUtil.show(activity, result.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishRefresh();
                // Runs after every response, including failures. Whenever a row exists, even one
                // from an earlier load, row 0's details are requested with type 1, and that
                // request reports to finishRefresh as well.
                if (todayBangList.size() > 0) {
                    loadBangDetail(1, todayBangList.get(0), todayBangList, 0);
                }
                if (withLoading) {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Mirror of loadTodayBang for yesterday: request value -1, yesterdayBangList and detail type 2
     * for row 0.
     */
    private void loadYesterdayBang(boolean withLoading) {
        if (withLoading) {
            showLoading(activity);
        }
        RMainBangRequest baseRequest = new RMainBangRequest(-1);
        HttpHelper.send(baseRequest, new HttpCallback(activity, TabHomeBangResult.class) {
            @Override
            public void onSuccess(BaseResult rs) {
                TabHomeBangResult result = (TabHomeBangResult) rs;
                if (result == null) return;
                if (result.success) {
                    if (result.data != null && result.data.size() > 0) {
                        yesterdayBangList.clear();
                        yesterdayBangList.addAll(result.data);
                        yesterdayBangAdapter.setData(yesterdayBangList);

                    }
                } else {
                    ToastUtil.show(activity, result.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishRefresh();
                if (yesterdayBangList.size() > 0) {
                    loadBangDetail(2, yesterdayBangList.get(0), yesterdayBangList, 0);
                }
                if (withLoading) {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * With isAdd false the show list is rebuilt and the ticker restarts after one second. With
     * isAdd true only allLookList is swapped, and the running ticker keeps its index, which the
     * handler clamps to the new size.
     */
    private void loadAllLook(boolean isAdd) {
        RMainAllLookRequest baseRequest = new RMainAllLookRequest();
        HttpHelper.send(baseRequest, new HttpCallback(activity, TabHomeAllLookResult.class) {
            @Override
            public void onSuccess(BaseResult rs) {
                TabHomeAllLookResult result = (TabHomeAllLookResult) rs;
                if (result == null) return;
                if (result.success) {
                    if (result.data != null && result.data.size() > 0) {
                        if (!isAdd) {
                            allLookShowList.clear();
                            allLookList.clear();
                            allLookList = result.data;
                            // Walks from the end toward index 1 and keeps the first three items it
                            // meets. For 10 items it seeds 9, 8 and 7 and leaves allLookIndex at
                            // 7, where the ticker continues.
                            for (int j = allLookList.size() - 1; j > 0; j--) {
                                if (allLookShowList.size() < 3) {
                                    allLookShowList.add(allLookList.get(j));
                                    allLookIndex = j;
                                }
                            }
                            allLookAdapter.setData(allLookShowList);
                            messageHandler.removeMessages(100022);
                            messageHandler.sendEmptyMessageDelayed(100022, 1000);
                        } else {
                            allLookList = result.data;
                        }
                    }
                } else {
                    ToastUtil.show(activity, result.msg);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishRefresh();
            }
        });
    }

    private void loadDoingTask() {
        // Requests page taskPage, which grows by one after each non-empty success, so the next
        // refresh asks for the following page.
        RMainTaskRequest baseRequest = new RMainTaskRequest(taskPage);
        HttpHelper.send(baseRequest, new HttpCallback(activity, TabHomeDoingResult.class) {
            @Override
            public void onSuccess(BaseResult rs) {
                TabHomeDoingResult result = (TabHomeDoingResult) rs;
                if (result == null) return;
                if (result.success) {
                    if (result.data != null && result.data.size() > 0) {
                        doingList.clear();
                        doingList.addAll(result.data);
                        taskPage = taskPage + 1;
                        // A non-empty result shows the banner and its dots and hides rlBanner; an
                        // empty or failed result leaves all three as they were.
                        showViews(binding.rvIng);
                        showViews(binding.llBannerTips);
                        hideViews(binding.rlBanner);
                        binding.llBannerTips.removeAllViews();
                        // One dot per pair of items, built from the even indices: 5 items give
                        // dots for 0, 2 and 4, three in all, with the first selected.
                        for (int i = 0; i < doingList.size(); i++) {
                            if (i % 2 == 0) {
                                View dotView = LayoutInflater.from(activity).inflate(R.layout.item_home_banner_tips, null);
                                if (i == 0) {
                                    dotView.setSelected(true);
                                }
                                binding.llBannerTips.addView(dotView);
                            }
                        }
                        doingBannerAdapter.setData(doingList);
                        // Restarts auto-paging from page 0: the pending tick is dropped, the
                        // banner jumps back, and the next advance comes after 3 seconds.
                        timerHandler.removeMessages(10055);
                        pagingHelper.scrollToPage(0);
                        timerHandler.sendEmptyMessageDelayed(10055, 3000);
                    }
                } else {
                    ToastUtil.show(activity, result.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishRefresh();
            }
        });
    }

    private void loadDoingList() {
        RMainDoingRequest baseRequest = new RMainDoingRequest();
        HttpHelper.send(baseRequest, new HttpCallback(activity, TabHomeDoingResult.class) {
            @Override
            public void onSuccess(BaseResult rs) {
                TabHomeDoingResult result = (TabHomeDoingResult) rs;
                if (result == null) return;
                if (result.success) {
                    if (result.data != null && result.data.size() > 0) {
                        for (TabHomeDoingListEntity item : result.data) {
                            // Items with type -1 get view type 37. A list of 8 or more items gets
                            // one more entry built with 38, so 8 server items become 9 rows.
                            if (item.type == -1) {
                                item.viewType = 37;
                            }
                        }

                        if (result.data.size() >= 8) {
                            result.data.add(new TabHomeDoingListEntity(38));
                        }
                        doingAdapter.setData(result.data);
                        // llDoinglist is hidden only when data arrived; a failed or empty load
                        // leaves it as it was.
                        hideViews(binding.llDoinglist);
                    }
                } else {
                    ToastUtil.show(activity, result.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishRefresh();
            }
        });
    }

    private void loadSignList() {
        ConfigManager.getInstance().loadCommenSign(activity, new SignCallback() {
            @Override
            public void onSignLoaded(CommenSignEntity signStatus) {
                // The refresh is reported before the null check, so an empty sign config still
                // counts toward the refresh.
                finishRefresh();
                if (signStatus == null || signStatus.signList == null) {
                    return;
                }

                int signStatusFlag = 0;
                // Old rows are removed first, so repeated refreshes rebuild the row set instead of
                // appending to it.
                binding.llSign.removeAllViews();
                for (int i = 0; i < signStatus.signList.size(); i++) {
                    HomeSignBinding signBinding = HomeSignBinding.bind(LayoutInflater.from(activity).inflate(R.layout.home_sign, binding.llSign, false));
                    binding.llSign.addView(signBinding.getRoot());
                    // Each row's image is found by name with the row index appended, so the
                    // resources are matched to positions 0, 1, 2, and so on.
                    signBinding.imgAnim.setImageResource(ScreenUtil.getImageResId(activity, "img_home_qiandao_tiao" + i));
                    if (signStatus.signList.get(i).status == 1) {
                        hideViews(signBinding.tvSign);
                        showViews(signBinding.signFl);
                        showViews(signBinding.tvAmount);
                        hideViews(signBinding.tvDay);
                        signBinding.tvAmount.setText(String.valueOf(signStatus.signList.get(i).reward));

                        // The flag is set only when the signed entry is the "今天" entry. Because it
                        // is set while walking the list, it affects only the "明天" entries that
                        // come after it.
                        if (signStatus.signList.get(i).day.equals("今天")) {
                            signStatusFlag = 1;
                        }
                    } else {
                        signBinding.tvSign.setText(String.valueOf(signStatus.signList.get(i).reward));
                        if (signStatus.signList.get(i).day.equals("今天")) {
                            showViews(signBinding.tvSign);
                            hideViews(signBinding.signFl);
                            hideViews(signBinding.tvAmount);
                            showViews(signBinding.tvDay);
                            signBinding.tvSign.setSelected(true);
                        } else if (signStatus.signList.get(i).day.equals("明天")) {
                            // The "明天" entry is highlighted with its day label only when today's
                            // entry was already marked signed earlier in the list; otherwise it is
                            // shown plain.
                            if (signStatusFlag != 0) {
                                showViews(signBinding.tvSign);
                                hideViews(signBinding.signFl);
                                hideViews(signBinding.tvAmount);
                                showViews(signBinding.tvDay);
                                signBinding.tvSign.setSelected(true);
                                signBinding.tvDay.setText(signStatus.signList.get(i).day);
                            } else {
                                showViews(signBinding.tvSign);
                                hideViews(signBinding.signFl);
                                hideViews(signBinding.tvAmount);
                                hideViews(signBinding.tvDay);
                                signBinding.tvSign.setSelected(false);
                            }

                        } else {
                            showViews(signBinding.tvSign);
                            hideViews(signBinding.signFl);
                            hideViews(signBinding.tvAmount);
                            hideViews(signBinding.tvDay);
                            signBinding.tvSign.setSelected(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 顶部
     */
    private void loadTopBanner() {
        // The content is normalized and split on "|". Two or more parts show the bar, with part 0
        // as status text and part 1 as scrolling text, so "A|B|C" shows A and B and ignores C. Any
        // other outcome falls through to hide the bar.
        HttpHelper.send(new RGetMainTopRequest(), new HttpCallback(getContext(), TabHomeTopResult.class) {
            @Override
            public void onSuccess(BaseResult rs) {
                TabHomeTopResult result = (TabHomeTopResult) rs;
                if(result != null && result.isSuccess() && result.data != null) {
                    homeTop = result.data;
                    if(StringUtil.isNotEmpty(homeTop.content)) {
                        String[] list = StringUtil.normalize(homeTop.content).split("\\|");
                        if(list.length >= 2) {
                            showViews(binding.llTop);
                            // Only one of flTop and llTop carries the status-bar padding.
                            // The bar got it in initViews, so the outer view drops it here, and
                            // every path that hides the bar gives it back.
                            binding.flTop.setPadding(0, 0, 0, 0);
                            binding.tvTopStatus.setText(StringUtil.trim(list[0]));
                            binding.tvTopGun.setText(StringUtil.trim(list[1]));
                            // A marquee only runs on a single-line view that is selected and
                            // focusable, so all of these settings are needed for the text to
                            // scroll.
                            binding.tvTopGun.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            binding.tvTopGun.setSingleLine(true);
                            binding.tvTopGun.setSelected(true);
                            binding.tvTopGun.setFocusable(true);
                            binding.tvTopGun.setFocusableInTouchMode(true);
                            return;
                        }
                    }
                }
                // Reached on a failed response, empty content, or fewer than two parts. The bar is
                // hidden and the padding goes back to flTop.
                hideViews(binding.llTop);
                binding.flTop.setPadding(0, statusBarHeight, 0, 0);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Hides any bar from an earlier refresh while the request runs, which keeps the
                // padding rule intact until the response decides.
                hideViews(binding.llTop);
                binding.flTop.setPadding(0, statusBarHeight, 0, 0);
            }

            @Override
            public void onFinish() {
                finishRefresh();
            }
        });
    }

    private void loadTodayIncome() {
        HttpHelper.send(new RGetMyTodayRequest(), new HttpCallback(getContext(), TodayAndAllResult.class) {
            @Override
            public void onSuccess(BaseResult rs) {
                TodayAndAllResult result = (TodayAndAllResult) rs;
                // Both totals are formatted to two decimals from the server data; any failure
                // shows "0" in both.
                if(result != null && result.isSuccess() && result.data != null) {
                    TodayAndAllEntity entity = result.data;
                    binding.dtvTodayIncome.setText(StringUtil.formatMoney(entity.todayIncome, 2));
                    binding.dtvAllIncome.setText(StringUtil.formatMoney(entity.allIncome, 2));
                }else {
                    binding.dtvTodayIncome.setText("0");
                    binding.dtvAllIncome.setText("0");
                }
            }

            @Override
            public void onFinish() {
                finishRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Switching tabs only changes the label, the selection and the visible list; both
            // rankings are fetched during refresh, so no request is sent.
            case R.id.tv_todaybang:
                binding.tvTotal.setText("今日赚(元)");
                isTodayBang = true;
                binding.tvTodaybang.setSelected(true);
                binding.tvTorrowbang.setSelected(false);
                showViews(binding.rvToday);
                hideViews(binding.rvTorrow);
                break;
            case R.id.tv_torrowbang:
                binding.tvTotal.setText("昨日赚(元)");
                isTodayBang = false;
                binding.tvTodaybang.setSelected(false);
                binding.tvTorrowbang.setSelected(true);
                hideViews(binding.rvToday);
                showViews(binding.rvTorrow);
                break;
            // Reloads only the visible ranking, with a loading indicator; its onFinish then also
            // requests row 0's details.
            case R.id.view_bang:
                if (isTodayBang) {
                    loadTodayBang(true);
                } else {
                    loadYesterdayBang(true);
                }
                break;
            case R.id.img_top_close:
                // Same hide-and-restore step loadTopBanner uses, so the status-bar padding moves
                // back to flTop.
                hideViews(binding.llTop);
                binding.flTop.setPadding(0, statusBarHeight, 0, 0);
                break;
            case R.id.ll_anim:
                AnalyticsManager.onEvent(activity, "sp_key_mhome_zhuanyixia_click");
                ActivityRouter.openZhuanyixia(activity);
                break;
            case R.id.ll_jingxuan:
                activity.sendBroadcast(new Intent("com.belnelin.bqg.action_to_upload"));
                break;
            case R.id.ll_doing:
                activity.sendBroadcast(new Intent("com.belnelin.bqg.action_to_doing"));
                break;
            case R.id.ll_card:
                ActivityRouter.openCardTicket(activity, 0);
                break;
            case R.id.ll_today_income:
                ActivityRouter.openTodayIncome(activity);
                break;
            case R.id.ll_all_income:
                ActivityRouter.openAllIncome(activity);
                break;
            // Goes to the same screen and logs the same event as ll_anim.
            case R.id.fl_click_me:
                AnalyticsManager.onEvent(activity, "sp_key_mhome_zhuanyixia_click");
                ActivityRouter.openZhuanyixia(activity);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // active is true while the fragment is resumed and false once it is paused; initStatusBar
        // also sets it.
        active = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown, shake, ticker and banner loops re-post themselves; they end with the
        // fragment.
        messageHandler.removeCallbacksAndMessages(null);
        // timerHandler is created in onViewCreated, so it is null if the view was never built.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    private void onRefreshEnd() {
    }

    // TabsActivity's calls: the sub-tab index is only kept (0 default, 1 withdraw, 3 deposit).
    private int subTab;

    public void reloadData() {
        // Public entry for a full reload; it behaves exactly like a pull-to-refresh.
        onRefresh();
    }

    public void refreshTodayTask() {
        // Updates only taskTopToday; unlike loadTaskTop it starts none of the dependent loads and
        // does not report to finishRefresh.
        ConfigManager.getInstance().getTodayTask(activity, entity -> taskTopToday = entity);
    }

    public void selectSubTab(int index) {
        // The index is only stored here and read back through getSubTab.
        subTab = index;
    }

    public void selectDefault() {
        selectSubTab(0);
    }

    public void selectWithdraw() {
        selectSubTab(1);
    }

    public void selectDeposit() {
        selectSubTab(3);
    }

    public int getSubTab() {
        return subTab;
    }

    public void refreshPlaceholder() {
    }

    /**
     * 广告刷新时间
     */
    private void updateAdCountdown() {
        // Shows the remaining time and schedules the next tick one second later. It does not clear
        // a pending tick itself, so loadAdVideo removes message 110010 before restarting the
        // countdown.
        binding.tvAdTime.setText(DateUtils.formatCountdown(adVideoEntity.time));
        messageHandler.sendEmptyMessageDelayed(110010, 1000);
    }

    /**
     * 获取首页悬浮窗
     */
    public void loadTaskPopupData() {
        // Reads the "todayTask_popupWindow_time" config. A non-empty first value is parsed into
        // popupWindowTime. Both the empty and the loaded paths go on to loadTaskTop, so the
        // refresh chain continues even without config.
        ConfigManager.getInstance().loadTaskPopupConfig(activity, new String[]{"todayTask_popupWindow_time"}, new TaskPopupCallback() {
            @Override
            public void onEmpty() {
                loadTaskTop();
                finishRefresh();
            }

            @Override
            public void onLoaded(List<String> list) {
                if (list != null && list.size() > 0) {
                    if (StringUtil.isNotEmpty(list.get(0))) {
                        popupWindowTime = Integer.parseInt(list.get(0));
                    }
                }
                loadTaskTop();
                finishRefresh();
            }
        });
    }

    private void loadTaskTop() {
        // The task entity is stored before the dependent loads start. Each load then reports to
        // finishRefresh on its own, together with this callback's own report.
        ConfigManager.getInstance().getTodayTask(activity, new TodayTaskCallback() {
            @Override
            public void callbackData(TaskTopTodayEntity entity) {
                taskTopToday = entity;
                finishRefresh();
                loadTodayIncome();
                loadSignList();
                loadDoingList();
                loadDoingTask();
                // The all-look list is fetched only when it is null or empty. Otherwise the
                // running ticker keeps its cached list and position across refreshes.
                if (allLookList == null || allLookList.size() <= 0) {
                    loadAllLook(false);
                } else {
                    // finishRefresh() is called even when the all-look list is already cached. This
                    // keeps the number of finishRefresh() calls in a refresh the same whether or not
                    // loadAllLook runs.
                    finishRefresh();
                }

                loadTodayBang(false);
                loadYesterdayBang(false);
            }
        });
    }

    private void loadCplBang(boolean isAdd) {
        // A successful non-empty response with isAdd false replaces the list, shows only its first
        // item, and restarts the ticker after one second. The ticker index is not reset, so it
        // resumes from its previous value.
        RCplGameBangRequest baseRequest = new RCplGameBangRequest(0, 1, pageSize);
        HttpHelper.send(baseRequest, new HttpCallback(activity, CplGameBangResult.class) {
            @Override
            public void onSuccess(BaseResult rs) {
                CplGameBangResult result = (CplGameBangResult) rs;
                if (result != null && result.isSuccess() && result.data != null && result.data.list.size() > 0) {
                    if (!isAdd) {
                        cplGameBangList = result.data.list;
                        cplBangAdapter.setItem(cplGameBangList.get(0));
                        messageHandler.removeMessages(100023);
                        messageHandler.sendEmptyMessageDelayed(100023, 1000);
                    } else {
                        cplGameBangList = result.data.list;
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishRefresh();
            }
        });
    }

    private void loadInviteScroll(boolean isAdd) {
        RGetInviteScrollRequest baseRequest = new RGetInviteScrollRequest();
        HttpHelper.send(baseRequest, new HttpCallback(activity, InviteScrollResult.class) {
            @Override
            public void onSuccess(BaseResult rs) {
                InviteScrollResult result = (InviteScrollResult) rs;
                // Same flow as loadCplBang. Failed or empty responses leave the current list and
                // ticker untouched.
                if (result != null && result.isSuccess() && result.data != null && result.data.size() > 0) {
                    if (!isAdd) {
                        invitePollList = result.data;
                        inviteAdapter.setItem(invitePollList.get(0));
                        messageHandler.removeMessages(100024);
                        messageHandler.sendEmptyMessageDelayed(100024, 1000);
                    } else {
                        invitePollList = result.data;
                    }
                }
            }

            @Override
            public void onFinish() {
                finishRefresh();
            }
        });
    }

    @Override
    public void onMessage(Message msg) {
        // Every 5 seconds the counter is recomputed from the clock with the same formula as in
        // onViewCreated, now prefixed with "¥".
        if (msg.what == 10001) {
            binding.tvAnimNum.setText("¥" + StringUtil.formatNumber(String.valueOf(System.currentTimeMillis() / 5000L - 314364311L)));
            timerHandler.removeMessages(10001);
            timerHandler.sendEmptyMessageDelayed(10001, 5000);
        } else if (msg.what == 10055) {
            LogUtil.log("打印数据---", "--" + bannerIndex);
            // With three dots the pages go 0 → 1 → 2 → 0. The last dot index wraps to page 0. When
            // the helper cannot page, only the 3-second loop is kept alive.
            if (pagingHelper.canPage()) {
                if (bannerIndex == binding.llBannerTips.getChildCount() - 1) {
                    bannerIndex = 0;
                    pagingHelper.scrollToPage(0);
                } else {
                    bannerIndex++;
                    pagingHelper.scrollToPage(bannerIndex);
                }
            }

            LogUtil.log("打印数据---1111", "--" + bannerIndex);
            timerHandler.removeMessages(10055);
            timerHandler.sendEmptyMessageDelayed(10055, 3000);
        } else if (msg.what == 10024) {
            // Posted by the fallback ad path when its reward succeeds, so both ad paths end in
            // requestAdVideoReward.
            requestAdVideoReward();
        }
    }

    public void selectBannerDot(int index) {
        // With no dots the method returns before touching the timer. An out-of-range index skips
        // the highlight but still becomes bannerIndex and pushes the next auto-advance 3 seconds
        // out.
        if (binding.llBannerTips.getChildCount() <= 0) return;
        if (index < binding.llBannerTips.getChildCount()) {
            for (int i = 0; i < binding.llBannerTips.getChildCount(); i++) {
                if (index == i) {
                    binding.llBannerTips.getChildAt(i).setSelected(true);
                } else {
                    binding.llBannerTips.getChildAt(i).setSelected(false);
                }
            }
        }
        bannerIndex = index;
        timerHandler.removeMessages(10055);
        timerHandler.sendEmptyMessageDelayed(10055, 3000);
    }

    public void initPagingScroll() {
        pagingHelper = new PagingScrollHelper();
        pagingHelper.attachToRecyclerView(binding.rvIng);
        // Page changes move the dot highlight only when more than one banner item exists; each
        // reported change also restarts the 3-second auto-advance through selectBannerDot.
        pagingHelper.setOnPageChangeListener(new PagingScrollHelper.OnPageChangeListener() {
            @Override
            public void onPageChanged(int index) {
                LogUtil.log("打印数据index", "---" + index);
                if (doingList == null || doingList.size() <= 0) return;
                if (doingList.size() > 1) {
                    selectBannerDot(index);
                }
            }
        });
    }


    /////////////广告///////////
    public void loadAdVideo() {
        // onStart hides the ad view so a stale state is not shown during the request. A success
        // stops any running countdown before storing the new entity. A failure keeps the view
        // hidden.
        RGetAdVideoRequest baseRequest = new RGetAdVideoRequest();
        HttpHelper.send(baseRequest, new HttpCallback(activity, AdVideoResult.class) {
            @Override
            public void onSuccess(BaseResult rs) {
                AdVideoResult result = (AdVideoResult) rs;
                if (result != null && result.isSuccess() && result.data != null) {
                    messageHandler.removeMessages(110010);
                    adVideoEntity = result.data;
                    // Once todayCount has reached count the view stays hidden. Otherwise the ad
                    // SDK callback is set up and the view shown, with a countdown when time is
                    // positive and the ready label at once when it is not.
                    if (adVideoEntity.todayCount >= adVideoEntity.count) {
                        binding.adView.setAnimation(null);
                        hideViews(binding.adView);
                    } else {
                        binding.adView.setAnimation(null);
                        initAdVideoDialogListener();
                        showViews(binding.adView);
                        if (adVideoEntity.time > 0) {
                            binding.adView.setEnabled(true);
                            updateAdCountdown();
                        } else {
                            binding.tvAdTime.setText("马上看");
                            binding.adView.setEnabled(true);
                        }
                    }
                } else {
                    binding.adView.setAnimation(null);
                    hideViews(binding.adView);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                binding.adView.setAnimation(null);
                hideViews(binding.adView);
            }

            @Override
            public void onFinish() {
                finishRefresh();

                // Runs after every response: a visible ad view starts its shake loop after 200 ms,
                // and a hidden one has the loop removed and any running animation cancelled.
                if (binding.adView.getVisibility() == View.VISIBLE) {
                    messageHandler.removeMessages(11003);
                    messageHandler.sendEmptyMessageDelayed(11003, 200);
                } else {
                    messageHandler.removeMessages(11003);
                    if (binding.adView.getAnimation() != null) {
                        binding.adView.getAnimation().cancel();
                    }
                }
            }
        });
    }

    private void loadTreasureBox() {
        // The check's result goes straight to updateTreasureBoxVisibility.
        ActionGuard.checkTreasureBox(activity, 1, entity -> updateTreasureBoxVisibility(entity));
    }

    private void updateTreasureBoxVisibility(NewTreasureBoxIsShowEntity entity) {
        // A null entity or isShow false both hide the box and clear its animation.
        if(entity != null) {
            if(entity.isShow) {
                showViews(binding.mdvNewTreasureBox);
                binding.mdvNewTreasureBox.setAnimation(shakeAnim);
            }else {
                hideViews(binding.mdvNewTreasureBox);
                binding.mdvNewTreasureBox.setAnimation(null);
            }
        }else {
            hideViews(binding.mdvNewTreasureBox);
            binding.mdvNewTreasureBox.setAnimation(null);
        }

        // Same rule as the ad view: the shake loop starts 200 ms later only while the box is
        // visible, otherwise it is stopped and cancelled.
        if (binding.mdvNewTreasureBox.getVisibility() == View.VISIBLE) {
            messageHandler.removeMessages(11004);
            messageHandler.sendEmptyMessageDelayed(11004, 200);
        } else {
            messageHandler.removeMessages(11004);
            if (binding.mdvNewTreasureBox.getAnimation() != null) {
                binding.mdvNewTreasureBox.getAnimation().cancel();
            }
        }
    }

    //////////////广告弹窗/////////
    private void initAdVideoDialogListener() {
        LogUtil.log("打印穿山甲出初始化了", "打印穿山甲出初始化了");
        // Runs on each successful ad load that shows the view: it initializes the manager,
        // preloads the home ad and replaces the home callback.
        RewardVideoManager.getInstance().init();
        RewardVideoManager.getInstance().loadHomeAd();
        RewardVideoManager.getInstance().setHomeCallback(new RewardVideoManager.HomeRewardCallback() {
            @Override
            public void onResult(String posId, boolean succeed, Object resultBundle) {
                LogUtil.log("打印穿山甲回调", posId);
                // The main path checks only the position label; the fallback path below also
                // requires succeed to be true.
                if ("首页看视频配置".equals(posId)) {//看激励视频完成
                    LogUtil.log("打印穿山甲回调发送广播", "com.example.bqg.action_ad_video_dialog");
                    requestAdVideoReward();
                }
            }
            @Override
            public void onHomeAdError(int errCode, String errorMsg) {
                // On a main-ad error the fallback manager is reset and given a callback. Its
                // success posts message 10024 to timerHandler, which leads to
                // requestAdVideoReward.
                FallbackAdManager.getInstance().reset();
                FallbackAdManager.getInstance().setCallback((posId, succeed, resultBundle) -> {
                    onFallbackResult(posId, succeed, resultBundle);
                });
            }

            private void onFallbackResult(String posId, boolean succeed, Object resultBundle) {
                LogUtil.log("打印优量汇回调", posId);
                if (succeed && "首页优量汇看视频配置".equals(posId)) {
                    LogUtil.log("打印优量汇回调发送广播", "com.example.bqg.action_ad_video_dialog");
                    timerHandler.sendEmptyMessage(10024);
                }
            }
        });
    }

    private void requestAdVideoReward() {
        RGetAdVideoRewardRequest baseRequest = new RGetAdVideoRewardRequest();
        HttpHelper.send(baseRequest, new HttpCallback(activity, AdVideoResult.class) {
            @Override
            public void onSuccess(BaseResult rs) {
                AdVideoResult result = (AdVideoResult) rs;
                if (result == null) return;
                // A successful result reloads the ad state, which restarts the countdown or hides
                // the view, and shows the reward dialog with type 1. A failed result shows its
                // message.
                if (result.isSuccess()) {
                    if (result.data != null) {
                        loadAdVideo();
                        showAdVideoDialog(1, result.data);
                    }
                } else {
                    ToastUtil.show(activity, result.msg);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void showAdVideoDialog(int type, AdVideoEntity entity) {
        // A dialog is built only when none exists, so the type and entity of a dialog that is
        // still open are not updated by later calls.
        if (adVideoDialog == null) {
            adVideoDialog = new RewardDialog(activity, Gravity.CENTER, new DialogCallback() {
                @Override
                public void onConfirm() {
                    // Confirming plays another home ad, whose reward comes back through the same
                    // callback registered in initAdVideoDialogListener.
                    RewardVideoManager.getInstance().showHomeAd(activity);
                }

                @Override
                public void onCancel() {
                }
            }, type, entity);
        }
        // The dialog is not shown while the activity is finishing or while it is already visible.
        if (!activity.isFinishing() && !adVideoDialog.isShowing()) {
            adVideoDialog.show();
        }
        adVideoDialog.setOnDismissListener(dialog -> onDialogDismiss(dialog));
    }
    private void onDialogDismiss(DialogInterface dialog) {
        // Clearing the field lets the next reward build a new dialog with its own entity.
        adVideoDialog = null;
    }
}
