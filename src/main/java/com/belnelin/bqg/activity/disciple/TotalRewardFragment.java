/*
 * Lists reward entries in pages under a header row that holds total and pending income, with pull
 * to refresh and more rows loaded on scroll. A refresh first requests the invite statistics for
 * the income totals and, once that request finishes, asks for page 1 of rewards. Unlike the
 * disciple list there is no zero-count shortcut, so the reward list is requested after every stats
 * request. The shared page counter is guarded against answers made stale by a refresh, and an
 * empty or failed first page is replaced by two placeholder rows.
 */
package com.belnelin.bqg.activity.disciple;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnelin.bqg.R;
import com.belnelin.bqg.activity.BaseFragment;
import com.belnelin.bqg.adapter.disciple.TotalRewardAdapter;
import com.belnelin.bqg.entity.disciple.TotalRewardEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.disciple.TotalRewardRequest;
import com.belnelin.bqg.http.request.invite.RGetInviteRecomRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.http.result.disciple.TotalRewardResult;
import com.belnelin.bqg.http.result.invite.InviteRecomResult;
import com.belnelin.bqg.listener.LoadMoreScrollListener;
import com.belnelin.bqg.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class TotalRewardFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;

    private TotalRewardAdapter adapter;

    private List<TotalRewardEntity> entities = new ArrayList<>();

    /**
     * Income totals for the header row; they keep their last values, 0.0f at first, when a stats
     * request fails or returns no data.
     */
    private float incomeAll;
    private float incomeWaitAll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Uses the disciple list's layout, so the refresh layout and list ids looked up below are
        // the same.
        rootView = inflater.inflate(R.layout.fragment_total_disciple, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        onRefresh();
    }

    @Override
    protected void initViews() {
        super.initViews();

        refreshLayout = rootView.findViewById(R.id.lay_refresh);
        refreshLayout.setColorSchemeResources(R.color.grad_soft0, R.color.grad_soft1);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = rootView.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TotalRewardAdapter(activity);
        // Neither stable ids nor the change-animation setting of the disciple list are applied
        // here.
        recyclerView.setAdapter(adapter);

        recyclerView.setOnScrollListener(new LoadMoreScrollListener(refreshLayout) {
            @Override
            public void onLoadMore() {
                // Advances only when the adapter has more rows and no load is running.
                if (!adapter.isEnd() && !loadingMore) {
                    page++;
                    loadRewards();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        mode = 2;
        // Resetting page to 1 is what the stale-answer checks in loadRewards compare against.
        page = 1;
        loadInviteStats();
    }

    private void loadInviteStats() {
        HttpHelper.send(new RGetInviteRecomRequest(),
                new HttpCallback(activity, InviteRecomResult.class) {

                    @Override
                    public void onSuccess(BaseResult result) {
                        super.onSuccess(result);
                        InviteRecomResult res = (InviteRecomResult) result;
                        if (res != null && res.success && res.data != null) {
                            incomeAll = res.data.incomeAll;
                            incomeWaitAll = res.data.incomeWaitAll;
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Unlike the disciple list, a failure here does not zero the totals.
                        super.onFailure();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        finishRefresh();
                        // Rewards are requested after the stats callback ends, so the header row
                        // built below sees the latest totals.
                        loadRewards();
                    }
                });
    }

    private void loadRewards() {
        // A pull to refresh while a later page is on its way makes that page's answer stale.
        final int requestedPage = page;
        HttpHelper.send(new TotalRewardRequest(page, pageSize),
                new HttpCallback(activity, TotalRewardResult.class) {

                    @Override
                    public void onSuccess(BaseResult result) {
                        super.onSuccess(result);
                        // Example: page 2 is in flight when a refresh resets page to 1; the late
                        // page 2 answer has requestedPage 2 and is ignored rather than added to
                        // the new first page.
                        if (page == 1 && requestedPage > 1) {
                            return;
                        }
                        TotalRewardResult res = (TotalRewardResult) result;
                        if (res != null && res.isSuccess()) {
                            if (page == 1) {
                                if (res.data == null || res.data.size() == 0) {
                                    showEmptyRewards();
                                } else {
                                    // header row with the income totals
                                    res.data.add(0,new TotalRewardEntity("",incomeAll,0,8,incomeWaitAll));
                                    adapter.refresh(res.data, pageSize);
                                }
                            } else {
                                adapter.addAll(res.data, pageSize);
                            }
                        } else {
                            // On later pages a failed response leaves the rows already shown
                            // untouched and steps the page back, so the next scroll asks for it again.
                            if (page == 1) {
                                showEmptyRewards();
                            } else {
                                // Example: page 3 fails, page drops to 2, and the next onLoadMore
                                // asks for 3 again.
                                page = requestedPage - 1;
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        if (page == 1 && requestedPage > 1) {
                            return;
                        }
                        // A later page that failed is asked for again on the next scroll.
                        if (page == 1) {
                            showEmptyRewards();
                        } else {
                            page = requestedPage - 1;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        finishRefresh();
                    }
                });
    }

    private void showEmptyRewards(){
        // Cleared first, so the list holds exactly the two placeholder rows after each call.
        entities.clear();
        // This header shows incomeAll but 0.0f as pending income; the second row is built with 9
        // as its last value.
        entities.add(0, new TotalRewardEntity("", incomeAll, 0, 8, 0.0f));
        entities.add(1, new TotalRewardEntity("", incomeAll, 0, 9, 0.0f));
        adapter.refresh(entities, pageSize);
        refreshLayout.setRefreshing(false);
    }
}
