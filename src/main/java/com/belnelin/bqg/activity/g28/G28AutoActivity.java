/*
 * Screen that loads a user's betting modes and current auto-bet settings for one game type, lets
 * the user pick a starting mode and enter a round count and minimum and maximum stop amounts, and
 * switches auto-betting on or off. A refresh fires two independent requests, one for the mode list
 * and one for the auto state. The onFinish of each calls finishRefresh, which fills the form from
 * both results once refreshCount is no longer above 0. Starting or stopping goes through a confirm
 * dialog to saveAutoState, which on success refreshes again and broadcasts the change. Results
 * from the mode picker either set the starting mode or change another mode's win or loss target
 * and save that mode.
 */
package com.belnelin.bqg.activity.g28;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yame.comm_dealer.dialog.ButtonClickListener;
import com.yame.comm_dealer.dialog.DialogBuilder;
import com.yame.comm_dealer.dialog.DialogButton;
import com.yame.comm_dealer.util.StringUtil;
import com.yame.comm_dealer.util.ToastUtil;
import com.yame.comm_dealer.widget.TitleView;
import com.belnelin.bqg.R;
import com.belnelin.bqg.adapter.g28.G28MoshiAdapter;
import com.belnelin.bqg.activity.BaseActivity;
import com.belnelin.bqg.entity.g28.G28AutoEntity;
import com.belnelin.bqg.entity.g28.G28MoshiEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.g28.RG28SaveAutoRequest;
import com.belnelin.bqg.http.request.g28.RGetG28MyAutoRequest;
import com.belnelin.bqg.http.request.g28.RGetG28MyMoshiRequest;
import com.belnelin.bqg.http.request.g28.RSaveMoshiRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.http.result.g28.G28AutoResult;
import com.belnelin.bqg.http.result.g28.G28MoshiResult;
import com.belnelin.bqg.util.HttpHelper;

import java.util.List;

public class G28AutoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Game type read from the intent, 1 when absent. It is passed to every request, to the adapter
     * and to the picker and mode editor screens.
     */
    private int type;

    private TitleView titleView;
    private RecyclerView recyclerView;
    private G28MoshiAdapter adapter;
    private TextView moshiStartView;
    private TextView sumDouView;
    private TextView saveView;
    private EditText qiCountEdit, minEdit, maxEdit;

    /**
     * Last non-empty mode list from the server. It stays null until the first successful load, so
     * until then finishRefresh skips filling the form.
     */
    private List<G28MoshiEntity> moshiList;
    /**
     * Auto-bet settings from the server. The picker and form write into it, and toggleAuto refuses
     * to act while it is still null.
     */
    private G28AutoEntity autoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("com.belnelin.bqg.key_type", 1);

        setContentView(R.layout.activity_g28_auto);
        // Views must be bound before onRefresh, because its callbacks write to saveView, the
        // adapter and the edit fields.
        onPostCreate();
        onRefresh();
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();

        titleView = findViewById(R.id.v_title);
        titleView.setTitle("自动投注");
        titleView.setListener(new TitleView.TitleListener() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }
        });

        swipeRefreshLayout = findViewById(R.id.lay_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.grad_soft0, R.color.grad_soft1);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = findViewById(R.id.rv_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new G28MoshiAdapter(this, new G28MoshiAdapter.MoshiSelectListener() {
        }, type);
        recyclerView.setAdapter(adapter);

        moshiStartView = findViewById(R.id.tv_moshi_start);
        qiCountEdit = findViewById(R.id.et_qi_count);
        minEdit = findViewById(R.id.et_min);
        maxEdit = findViewById(R.id.et_max);

        // Both click listeners point at this activity, so taps arrive in onClick and are
        // dispatched by view id.
        moshiStartView.setOnClickListener(this);
        saveView = findViewById(R.id.tv_save);
        saveView.setOnClickListener(this);

        sumDouView = findViewById(R.id.tv_sum_dou);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_moshi_start:
                openStartMoshiPicker();
                break;

            case R.id.tv_save:
                toggleAuto();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Counts the two requests started below. Each request's onFinish calls finishRefresh,
        // which fills the form only when the count is no longer above 0.
        refreshCount = 2;
        loadMoshiList();
        loadAutoState();
    }

    // opens the mode picker to choose the starting mode
    private void openStartMoshiPicker() {
        Intent intent = new Intent(context, DialogMoshiActivity.class);
        intent.putExtra("com.belnelin.bqg.key_data", 1);
        intent.putExtra("com.belnelin.bqg.key_type", type);
        // The result comes back through onActivityResult under the same request code, 0x4040.
        startActivityForResult(intent, 0x4040);
    }

    private void loadMoshiList() {
        RGetG28MyMoshiRequest r = new RGetG28MyMoshiRequest(0, type);
        HttpHelper.send(r, new HttpCallback(context, G28MoshiResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                G28MoshiResult moshiResult = (G28MoshiResult) result;
                // A null, failed or data-less result shows a generic error toast, while an empty
                // list instead asks the user to add a mode.
                if (moshiResult != null && moshiResult.isSuccess() && moshiResult.data != null) {
                    if (moshiResult.data.size() > 0) {
                        // Kept so finishRefresh can look up autoEntity.beginMoshiId in it.
                        moshiList = moshiResult.data;
                        adapter.setMoshiList(moshiList);
                        adapter.updateMoshiList(moshiList);
                    } else {
                        // Without modes there is nothing to start from, so both buttons close this
                        // screen. The add button also opens the mode editor for the same type.
                        final DialogBuilder dialog = new DialogBuilder(G28AutoActivity.this);
                        dialog.setMessage("请先添加投注模式").setButtons(new DialogButton(getString(R.string.cancel), new ButtonClickListener() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();
                                finish();
                            }
                        }), new DialogButton("立即添加", context.getResources().getColor(R.color.soft), new ButtonClickListener() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();
                                finish();
                                Intent intent = new Intent(context, G28MoshiEditActivity.class);
                                intent.putExtra("com.belnelin.bqg.key_type", type);
                                startActivity(intent);
                            }
                        }));

                        // The response may arrive after the user has left, so no dialog is shown
                        // on a finishing activity.
                        if (!activity.isFinishing() && !dialog.isShowing())
                            dialog.show();
                    }
                } else {
                    ToastUtil.show(context, getString(R.string.err0));
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.show(context, getString(R.string.err1));
            }

            @Override
            public void onFinish() {
                finishRefresh();
            }
        });
    }

    private void loadAutoState() {
        isRefreshing = true;

        RGetG28MyAutoRequest r = new RGetG28MyAutoRequest(type);
        HttpHelper.send(r, new HttpCallback(context, G28AutoResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                G28AutoResult autoResult = (G28AutoResult) result;
                if (autoResult != null && autoResult.isSuccess() && autoResult.data != null) {
                    autoEntity = autoResult.data;

                    // A positive status means auto-betting is on, so the button offers to stop. A
                    // status of 0 or below offers to start.
                    saveView.setText(autoEntity.status > 0 ? "停 止" : "开 启");
                } else {
                    ToastUtil.show(context, getString(R.string.err0));
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.show(context, getString(R.string.err1));
            }

            @Override
            public void onFinish() {
                finishRefresh();
                isRefreshing = false;
            }
        });
    }

    @Override
    public void finishRefresh() {
        super.finishRefresh();

        // fill in the form only once both requests have finished
        if (refreshCount > 0)
            return;

        // Both results must be present and the list non-empty, otherwise the form keeps what it
        // shows.
        if (autoEntity != null && moshiList != null && moshiList.size() > 0) {
            G28MoshiEntity selectEntity = null;
            for (G28MoshiEntity moshiEntity : moshiList) {
                // Looks up the saved starting mode by id. If no mode has that id, the first mode
                // in the list is used instead.
                if (moshiEntity.id == autoEntity.beginMoshiId) {
                    selectEntity = moshiEntity;
                    break;
                }
            }
            if (selectEntity == null) {
                selectEntity = moshiList.get(0);
            }
            selectBeginMoshi(selectEntity);
            // Stored values of 0 or below show as empty fields rather than 0, so the user must
            // type them before starting.
            qiCountEdit.setText(autoEntity.qiNum > 0 ? autoEntity.qiNum + "" : "");
            maxEdit.setText(autoEntity.douMax > 0 ? autoEntity.douMax + "" : "");
            minEdit.setText(autoEntity.douMin > 0 ? autoEntity.douMin + "" : "");
        }
    }

    private void selectBeginMoshi(G28MoshiEntity entity) {
        // autoEntity must be non-null here. Writing the choice into it lets toggleAuto's
        // beginMoshiId check and saveAutoState see it before anything is saved.
        autoEntity.beginMoshiId = entity.id;
        moshiStartView.setText(entity.modelName);
        sumDouView.setText(StringUtil.formatNumber(entity.sumIn));
    }

    private void saveMoshi(final G28MoshiEntity entity) {
        showLoadingDialog(context);
        // Sends the whole mode, including its current winTo and lossTo, so a caller changes one
        // target on the entity before calling.
        RSaveMoshiRequest r = new RSaveMoshiRequest(type, entity.id, entity.modelName, entity.get28NStr(), entity.winTo, entity.lossTo);
        HttpHelper.send(r, new HttpCallback(context, BaseResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        ToastUtil.show(context, "已保存");

                        // The adapter is told about the changed mode only after the server accepts
                        // it. A refusal shows the server's message instead.
                        adapter.updateMoshi(entity);
                    } else
                        ToastUtil.show(context, result.msg);
                } else {
                    ToastUtil.show(context, getResources().getString(R.string.err0));
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.show(context, getResources().getString(R.string.err1));
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }
        });
    }

    private void toggleAuto() {
        // Until the auto state has loaded there is nothing to toggle, so the user is asked to
        // wait.
        if (autoEntity == null) {
            ToastUtil.show(context, getResources().getString(R.string.wait));
            return;
        }
        final DialogBuilder dialog = new DialogBuilder(this);
        dialog.setMessage("确定要" + (autoEntity.status > 0 ? "停止" : "开始") + "自动投注吗？").setButtons(new DialogButton(getString(R.string.cancel), null), new DialogButton(getString(R.string.sure), context.getResources().getColor(R.color.soft), new ButtonClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();

                // A status of 0 or below (off) takes the start path, which checks the form and
                // saves status 1. A status above 0 (on) saves -1.
                if (autoEntity.status <= 0) {
                    // Checks run in order and stop at the first problem: starting mode, then round
                    // count, then minimum, then maximum.
                    if (autoEntity.beginMoshiId <= 0) {
                        ToastUtil.show(context, "请选择开始模式");
                        return;
                    }

                    String qtStr = qiCountEdit.getText().toString().trim();
                    String minStr = minEdit.getText().toString().trim();
                    String maxStr = maxEdit.getText().toString().trim();

                    if (TextUtils.isEmpty(qtStr)) {
                        ToastUtil.show(context, "请填写投注期数");
                        return;
                    }
                    if (TextUtils.isEmpty(minStr)) {
                        ToastUtil.show(context, "请填写投注停止最小数量");
                        return;
                    }
                    if (TextUtils.isEmpty(maxStr)) {
                        ToastUtil.show(context, "请填写投注停止最大数量");
                        return;
                    }
                    // Any parse failure, such as "12a" or a round count above Integer.MAX_VALUE,
                    // lands in the catch. autoEntity is updated only when all three values parse.
                    // Example: 10, 100 and 5000 give qiNum 10, douMin 100 and douMax 5000, then a
                    // save with status 1.
                    try {
                        int qtCount = Integer.parseInt(qtStr);
                        long min = Long.parseLong(minStr);
                        long max = Long.parseLong(maxStr);
                        autoEntity.qiNum = qtCount;
                        autoEntity.douMin = min;
                        autoEntity.douMax = max;

                        saveAutoState(1);
                    } catch (Exception e) {
                        ToastUtil.show(context, "请填写正确的数量");
                    }
                } else {
                    // Stopping needs no form checks, and the values already stored in autoEntity
                    // are resent with status -1.
                    saveAutoState(-1);
                }
            }
        }));

        // Same guard as for the empty-list dialog, so no dialog opens on a finishing activity.
        if (!activity.isFinishing() && !dialog.isShowing())
            dialog.show();
    }

    private void saveAutoState(final int status) {
        showLoadingDialog(context);
        // All values come from autoEntity, so the form values must be written there before this
        // runs.
        RG28SaveAutoRequest r = new RG28SaveAutoRequest(type, autoEntity.beginMoshiId, autoEntity.qiNum, autoEntity.douMin, autoEntity.douMax, autoEntity.beginMoshiId, status);
        HttpHelper.send(r, new HttpCallback(context, BaseResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        ToastUtil.show(context, "自动投注已" + (status > 0 ? "开启" : "停止"));

                        // Both requests reload so the button text and form match the server, and
                        // the broadcast lets receivers registered for this action react.
                        onRefresh();
                        sendBroadcast(new Intent("com.belnelin.bqg.action_g28_auto_changed"));
                    } else
                        ToastUtil.show(context, result.msg);
                } else {
                    ToastUtil.show(context, getResources().getString(R.string.err0));
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.show(context, getResources().getString(R.string.err1));
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results for request 0x4040 whose returned key_type is 1 are handled.
        if (resultCode == RESULT_OK && requestCode == 0x4040 && data.getIntExtra("com.belnelin.bqg.key_type", 0) == 1) {
            G28MoshiEntity pickedEntity = (G28MoshiEntity) data.getSerializableExtra("com.belnelin.bqg.key_data");
            // key_data is the picked mode. key_data2, when present, is the mode whose win or loss
            // target is being edited. Without it, the pick becomes the starting mode.
            G28MoshiEntity moshiEntity = (G28MoshiEntity) data.getSerializableExtra("com.belnelin.bqg.key_data2");
            // A direction other than 0 or 1 leaves the edited mode unchanged and unsaved.
            int direction = data.getIntExtra("com.belnelin.bqg.key_direction", 0);

            if (pickedEntity != null) {
                if (moshiEntity == null) {
                    selectBeginMoshi(pickedEntity);
                } else {
                    // direction 1 sets the mode to switch to on a win, 0 the one on a loss
                    if (direction == 1) {
                        moshiEntity.winTo = pickedEntity.id;
                        saveMoshi(moshiEntity);
                    } else if (direction == 0) {
                        moshiEntity.lossTo = pickedEntity.id;
                        saveMoshi(moshiEntity);
                    }
                }
            }
        }
    }
}
