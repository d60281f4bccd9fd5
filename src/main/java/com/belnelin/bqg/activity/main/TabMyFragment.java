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

/** 我的: the signed-in user and the entries to the account screens. */
public class TabMyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private TabMyBinding b;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = TabMyBinding.inflate(inflater, container, false);
        rootView = b.getRoot();
        refreshLayout = b.layRefresh;
        refreshLayout.setOnRefreshListener(this);
        b.llViewpage.setVisibility(View.GONE);
        for (View v : new View[]{b.llNologin, b.llId, b.llYue, b.llShouru, b.llOnecash, b.llYiyuan, b.llCardTicket, b.llYaoqing,
                b.llAccount, b.llJilu, b.llCashJilu, b.llTixianjulu, b.llTaskJilu, b.ll28, b.llKefu, b.llSetting}) {
            v.setOnClickListener(this);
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
        if (YdApplication.getInstance().getUserEntity() == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        refreshCount = 2;
        HttpHelper.send(new RGetMyTodayRequest(), new HttpCallback(activity, TodayAndAllResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                TodayAndAllResult r = (TodayAndAllResult) result;
                if (r.isSuccess() && r.data != null) b.tvLeijiMoney.setText(StringUtil.formatMoney(r.data.allIncome, 2));
            }

            @Override
            public void onFinish() {
                finishRefresh();
            }
        });
        HttpHelper.send(new RGetUserInfoRequest(), new HttpCallback(activity, UserResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                UserResult r = (UserResult) result;
                if (r.isSuccess() && r.data != null) {
                    YdApplication.getInstance().setUser(r.data);
                    show();
                }
            }

            @Override
            public void onFinish() {
                finishRefresh();
            }
        });
    }

    // after binding a master
    public void reset() {
        onRefresh();
    }

    public void setHongbaoCount(int count) {
        b.tvHongbao.setText(String.valueOf(count));
    }

    private void show() {
        if (b == null) return;
        UserEntity u = YdApplication.getInstance().getUserEntity();
        b.llNologin.setVisibility(u == null ? View.VISIBLE : View.GONE);
        b.llIslogin.setVisibility(u == null ? View.GONE : View.VISIBLE);
        if (u == null) return;
        b.tvNickname.setText(u.nickName);
        b.tvId.setText("ID:" + u.userId);
        b.tvCash.setText(StringUtil.formatMoney(u.balance, 2));
        if (StringUtil.isNotEmpty(u.faceUrl)) ImageLoader.display(b.ivFace, Uri.parse(u.faceUrl));
    }

    @Override
    public void onClick(View v) {
        if (v == b.llNologin) ActivityRouter.openLogin(activity, "my");
        else if (v == b.llId) {
            ScreenUtil.copyToClipboard(String.valueOf(YdApplication.getInstance().getUserEntity().userId), activity);
            ToastUtil.show(activity, "ID已复制");
        } else if (v == b.llYue) ActivityRouter.openCash(activity);
        else if (v == b.llShouru) ActivityRouter.openAllIncome(activity);
        else if (v == b.llOnecash || v == b.llYiyuan) ActivityRouter.openOneCash(activity);
        else if (v == b.llCardTicket) ActivityRouter.openCardTicket(activity, 0);
        else if (v == b.llYaoqing) ActivityRouter.openInvite(activity);
        else if (v == b.llTaskJilu) ActivityRouter.openMyTaskRecord(activity);
        else if (v == b.ll28) ActivityRouter.openG28(activity);
        else if (v == b.llKefu) ActivityRouter.openServiceOrKefu(activity);
        else if (v == b.llSetting) ActivityRouter.openUserBaomi(activity);
        else ActivityRouter.openAccountRecord(activity); // 账户明细, 收支/提现记录, 提现进度
    }
}
