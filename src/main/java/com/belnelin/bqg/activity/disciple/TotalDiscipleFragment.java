/*
 * Lists the user's disciples in pages under a header row that holds the invite totals, with pull
 * to refresh and more rows loaded on scroll. Each refresh first requests the invite statistics,
 * and only once that request finishes is page 1 of the list requested, so the header and the zero
 * check use the latest counts. Scrolling near the end asks for the next page, and the page counter
 * these paths share is guarded against answers that a refresh has made stale. With no recommended
 * users, or an empty or failed first page, two placeholder rows replace the list.
 */
package com.belnelin.bqg.activity.disciple;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnelin.bqg.R;
import com.belnelin.bqg.activity.BaseFragment;
import com.belnelin.bqg.adapter.disciple.DiscipleAdapter;
import com.belnelin.bqg.entity.disciple.DiscipleEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.disciple.DiscipleRequest;
import com.belnelin.bqg.http.request.invite.RGetInviteRecomRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.http.result.disciple.DiscipleResult;
import com.belnelin.bqg.http.result.invite.InviteRecomResult;
import com.belnelin.bqg.listener.LoadMoreScrollListener;
import com.belnelin.bqg.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class TotalDiscipleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView recyclerView;

    private DiscipleAdapter adapter;

    private List<DiscipleEntity> entities = new ArrayList<>();

    /**
     * Recommended count; 0 makes loadDisciples skip the list request and show the placeholders
     * instead. It is overwritten by each stats reply that succeeds with data or fails outright.
     */
    private int recomNum;

    private int validNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_total_disciple, container, false);
        Bundle dataBundle = getArguments();
        if (dataBundle != null){
            // Holds only until loadInviteStats gets a result; the details screen in this document
            // creates the fragment without arguments, so there it starts at 0.
            recomNum = dataBundle.getInt("com.belnelin.bqg.key_data");
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Starts the first load as soon as the views exist, taking the same path as a pull to
        // refresh.
        onRefresh();
    }

    @Override
    protected void initViews() {
        super.initViews();

        refreshLayout = rootView.findViewById(R.id.lay_refresh);
        refreshLayout.setColorSchemeResources(R.color.grad_soft0, R.color.grad_soft1);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = rootView.findViewById(R.id.rv);
        //解决刷新时change闪烁
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DiscipleAdapter(activity);
        // Stable ids must be set before setAdapter, because RecyclerView rejects the change once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnScrollListener(new LoadMoreScrollListener(refreshLayout) {
            @Override
            public void onLoadMore() {
                // Skips when the adapter reports the end or a load is running, so page advances
                // once per fetch; with page 2 shown, reaching the bottom asks for page 3.
                if(!adapter.isEnd() && !loadingMore) {
                    page ++;
                    loadDisciples();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        mode = 2;
        // Resetting to page 1 is what the stale-answer checks in loadDisciples compare against.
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
                        // A reply that is unsuccessful or has no data leaves the previous counts,
                        // or the argument value, in place.
                        if (res != null && res.success && res.data != null) {
                            recomNum = res.data.recomNumAll;
                            validNum = res.data.validNumAll;
                        }
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        // Zeroing recomNum here means the following loadDisciples shows the
                        // placeholders without asking for the list.
                        recomNum = 0;
                        validNum = 0;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        finishRefresh();
                        // The list is requested from here, after the stats callback ends, so
                        // recomNum is already updated when loadDisciples checks it.
                        loadDisciples();
                    }
                });
    }

    private void loadDisciples() {
        if(recomNum == 0){
            showEmptyDisciples();
        }else {
            // A pull to refresh while a later page is on its way makes that page's answer stale.
            final int requestedPage = page;
            HttpHelper.send(new DiscipleRequest(page, pageSize),
                    new HttpCallback(activity, DiscipleResult.class) {

                        @Override
                        public void onSuccess(BaseResult result) {
                            super.onSuccess(result);
                            // Example: page 3 is in flight when a refresh sets page to 1, then
                            // page 3's answer arrives; page is 1 and requestedPage is 3, so the
                            // answer is dropped rather than added after the new first page.
                            if (page == 1 && requestedPage > 1) {
                                return;
                            }
                            DiscipleResult res = (DiscipleResult) result;
                            if (res != null && res.isSuccess()) {
                                if (page == 1) {
                                    if (res.data == null || res.data.size() == 0) {
                                        showEmptyDisciples();
                                    } else {
                                        // header row with the invite totals
                                        res.data.add(0, new DiscipleEntity(recomNum,validNum,"","",0.0f,null,7));
                                        // The header is inserted into res.data itself, so the
                                        // adapter receives the header followed by the page-1 rows,
                                        // with pageSize passed along.
                                        adapter.refresh(res.data, pageSize);
                                    }
                                } else {
                                    // Later pages are appended as received, with no header row.
                                    adapter.addAll(res.data, pageSize);
                                }
                            } else {
                                // On later pages a failed response leaves the rows already shown
                                // untouched and steps the page back, so the next scroll asks for it again.
                                if (page == 1) {
                                    showEmptyDisciples();
                                } else {
                                    // Example: page 4 fails, page becomes 3, and the next
                                    // onLoadMore raises it back to 4.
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
                                showEmptyDisciples();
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
    }

    private void showEmptyDisciples(){
        // Cleared first, so repeated calls never stack placeholder rows.
        entities.clear();
        // This header carries 0 as its recommended count, together with the current validNum; the
        // second row is built with 9 as its last value.
        entities.add(0,new DiscipleEntity(0,validNum,"","",0.0f,null,7));
        entities.add(1,new DiscipleEntity(0,validNum,"","",0.0f,null,9));
        adapter.refresh(entities, pageSize);
        // Stops the spinner directly, since on the path where recomNum is 0 no list request is
        // made and no list onFinish follows.
        refreshLayout.setRefreshing(false);
    }
}
