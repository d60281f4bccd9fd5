/*
 * Shows the signed-in user that YdApplication holds and sends taps on the account rows to
 * ActivityRouter screens. onCreateView wires the rows and starts onRefresh. onRefresh first paints
 * the stored user, then, only if someone is signed in, sends two requests: one for the cumulative
 * income and one for the user info, which replaces the stored user and repaints. onResume repaints
 * from the stored user, so changes made on other screens appear when the user returns.
 */
package com.belnelin.bqg.activity.main;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yame.comm_dealer.util.ImageLoader;
import com.yame.comm_dealer.util.ScreenUtil;
import com.yame.comm_dealer.util.StringUtil;
import com.yame.comm_dealer.util.ToastUtil;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.activity.BaseFragment;
import com.belnelin.bqg.binding.TabMyBinding;
import com.belnelin.bqg.entity.my.UserEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.account.RGetMyTodayRequest;
import com.belnelin.bqg.http.request.my.RGetUserInfoRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.http.result.UserResult;
import com.belnelin.bqg.http.result.account.TodayAndAllResult;
import com.belnelin.bqg.manager.ActivityRouter;
import com.belnelin.bqg.util.HttpHelper;

/** 我的 The signed-in user and the entries to the account screens. */
public class TabMyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private TabMyBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TabMyBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        refreshLayout = binding.layRefresh;
        refreshLayout.setOnRefreshListener(this);
        // This pager section is always hidden on this page.
        binding.llViewpage.setVisibility(View.GONE);
        // Every row in this array shares onClick. A row missing from the array gets no click at
        // all, and a row added here without its own branch in onClick falls into the
        // account-record default.
        for (View view : new View[]{binding.llNologin, binding.llId, binding.llYue, binding.llShouru,
                binding.llOnecash, binding.llYiyuan, binding.llCardTicket, binding.llYaoqing, binding.llAccount,
                binding.llJilu, binding.llCashJilu, binding.llTixianjulu, binding.llTaskJilu, binding.ll28,
                binding.llKefu, binding.llSetting}) {
            view.setOnClickListener(this);
        }
        viewReady = true;
        onRefresh();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        show();
    }

    /** Shows the stored user, then reloads it from the server. */
    @Override
    public void onRefresh() {
        show();
        // Signed out: nothing will call finishRefresh, so the spinner is stopped here directly.
        if (YdApplication.getInstance().getUserEntity() == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // Matches the two requests below, each of which calls finishRefresh once when it ends.
        refreshCount = 2;
        HttpHelper.send(new RGetMyTodayRequest(), new HttpCallback(activity, TodayAndAllResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                TodayAndAllResult todayResult = (TodayAndAllResult) result;
                // Only the cumulative income text is set; a failed or empty reply leaves the
                // previous text in place.
                if (todayResult.isSuccess() && todayResult.data != null) {
                    binding.tvLeijiMoney.setText(StringUtil.formatMoney(todayResult.data.allIncome, 2));
                }
            }

            @Override
            public void onFinish() {
                finishRefresh();
            }
        });
        HttpHelper.send(new RGetUserInfoRequest(), new HttpCallback(activity, UserResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                UserResult userResult = (UserResult) result;
                if (userResult.isSuccess() && userResult.data != null) {
                    // Stores the new user app-wide before repainting, so show reads the fresh data
                    // and other readers of getUserEntity see it too.
                    YdApplication.getInstance().setUser(userResult.data);
                    show();
                }
            }

            @Override
            public void onFinish() {
                finishRefresh();
            }
        });
    }

    /** Reloads the page after a master is bound. */
    public void reset() {
        onRefresh();
    }

    public void setHongbaoCount(int count) {
        // Writes through binding, so it must not be called before onCreateView has run.
        binding.tvHongbao.setText(String.valueOf(count));
    }

    private void show() {
        // onRefresh can be reached through reset before the view exists; this check stops show
        // from touching views that aren't there yet.
        if (binding == null) {
            return;
        }
        UserEntity user = YdApplication.getInstance().getUserEntity();
        // The signed-out and signed-in panels are always set to opposite visibility from the same
        // null check.
        binding.llNologin.setVisibility(user == null ? View.VISIBLE : View.GONE);
        binding.llIslogin.setVisibility(user == null ? View.GONE : View.VISIBLE);
        if (user == null) {
            return;
        }
        binding.tvNickname.setText(user.nickName);
        binding.tvId.setText("ID:" + user.userId);
        binding.tvCash.setText(StringUtil.formatMoney(user.balance, 2));
        // An empty faceUrl leaves whatever image the view already shows.
        if (StringUtil.isNotEmpty(user.faceUrl)) {
            ImageLoader.display(binding.ivFace, Uri.parse(user.faceUrl));
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the binding. The listed rows without a branch of
        // their own (llAccount, llJilu, llCashJilu, llTixianjulu) all reach the final else.
        if (view == binding.llNologin) {
            ActivityRouter.openLogin(activity, "my");
        } else if (view == binding.llId) {
            ScreenUtil.copyToClipboard(String.valueOf(YdApplication.getInstance().getUserEntity().userId), activity);
            ToastUtil.show(activity, "ID已复制");
        } else if (view == binding.llYue) {
            ActivityRouter.openCash(activity);
        } else if (view == binding.llShouru) {
            ActivityRouter.openAllIncome(activity);
        } else if (view == binding.llOnecash || view == binding.llYiyuan) {
            ActivityRouter.openOneCash(activity);
        } else if (view == binding.llCardTicket) {
            ActivityRouter.openCardTicket(activity, 0);
        } else if (view == binding.llYaoqing) {
            ActivityRouter.openInvite(activity);
        } else if (view == binding.llTaskJilu) {
            ActivityRouter.openMyTaskRecord(activity);
        } else if (view == binding.ll28) {
            ActivityRouter.openG28(activity);
        } else if (view == binding.llKefu) {
            ActivityRouter.openServiceOrKefu(activity);
        } else if (view == binding.llSetting) {
            ActivityRouter.openUserBaomi(activity);
        } else {
            // 账户明细 Account details, income and withdrawal records, withdrawal progress.
            ActivityRouter.openAccountRecord(activity);
        }
    }
}
