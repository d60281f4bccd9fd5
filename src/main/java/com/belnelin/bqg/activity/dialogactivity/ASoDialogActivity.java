/*
 * Shows a centered, full-width reward dialog after a task step. onCreate reads the step list, a
 * bonus, two ticket lists and a dialog type from Intent extras, and initViews fills the prize
 * total, an optional bonus line and a ticket panel from the first ticket of whichever list is
 * non-empty. Each click closes the dialog. The shared "new_task_one" boolean from YdApplication
 * decides what follows: when true, a button sends an upload or main broadcast right away; when
 * false, onDestroy sends a task-activity broadcast instead. The main ticket list takes priority
 * over the new one, both for the panel and for the extra put on the main broadcast.
 */
package com.belnelin.bqg.activity.dialogactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yame.comm_dealer.util.LogUtil;
import com.yame.comm_dealer.util.StringUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.callback.CardDialogCallback;
import com.belnelin.bqg.entity.cardticket.TicketEntity;
import com.belnelin.bqg.entity.task.TaskUploadStepEntity;
import com.belnelin.bqg.manager.ConfigManager;

import java.util.ArrayList;
import java.util.List;

public class ASoDialogActivity extends FragmentActivity implements View.OnClickListener, CardDialogCallback {
    private Activity activity;

    /**
     * Bonus added on top of the first step's reward; when above zero it also shows the card line.
     */
    private float extraReward;
    private int extraCount;
    /**
     * Overwritten in onCreate by the key_data extra before initViews reads its first element, so
     * that extra must hold at least one step.
     */
    private List<TaskUploadStepEntity> taskStepList = new ArrayList<>();
    /**
     * Main ticket list from key_data4; when non-empty, its first entry drives the panel and the
     * extra on the main broadcast.
     */
    private List<TicketEntity> ticketList;
    /**
     * Ticket list from key_data6; it fills the panel only when ticketList is empty, and otherwise
     * only picks the text of the extra line in tomorrowText.
     */
    private List<TicketEntity> newTicketList;
    /**
     * A value of 1 or 2 picks the status text and which of the two buttons shows; any other value
     * leaves both buttons as the layout declares them.
     */
    private int dialogType;

    private LinearLayout rootLayout;
    private TextView tomorrowText;

    private View leftView;
    private View rightView;

    private TextView prizeText;
    private LinearLayout cardLayout;
    private TextView cardText;
    private TextView altButton;
    private TextView tagTipsText;
    private TextView moreButton;    // 继续赚钱
    private LinearLayout ticketLayout;
    private View lineView;              // 线
    private TextView nameText;
    private TextView priceText;
    private TextView statusText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This timestamp and the one at the end of initViews bracket the dialog setup.
        LogUtil.log("奖励已发放5", System.currentTimeMillis() + "");

        // These are unchecked casts, and a missing extra yields null; the ticket lists are
        // null-checked before use, but taskStepList is not.
        taskStepList = (List<TaskUploadStepEntity>) getIntent().getSerializableExtra("com.belnelin.bqg.key_data");
        extraCount = getIntent().getIntExtra("com.belnelin.bqg.key_data2", 0);
        extraReward = getIntent().getFloatExtra("com.belnelin.bqg.key_data3", 0f);
        ticketList = (List<TicketEntity>) getIntent().getSerializableExtra("com.belnelin.bqg.key_data4");
        dialogType = getIntent().getIntExtra("com.belnelin.bqg.key_data5", 0);
        newTicketList = (List<TicketEntity>) getIntent().getSerializableExtra("com.belnelin.bqg.key_data6");


        // The layout must be set and activity assigned before initViews, because it looks up views
        // and passes activity to styleNumberText.
        setContentView(R.layout.aso_dialog_activity);
        activity = this;
        // Centering the window and giving it full width and content height makes the activity
        // appear as a dialog.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();
    }


    // 设置界面控件
    private void initViews() {
        rootLayout = findViewById(R.id.layout);
        rootLayout.setOnClickListener(this);
        tomorrowText = findViewById(R.id.tv_tomorrow);

        leftView = findViewById(R.id.view_left);
        rightView = findViewById(R.id.view_right);

        prizeText = findViewById(R.id.tv_prize);
        cardLayout = findViewById(R.id.layout_card);
        cardText = findViewById(R.id.tv_card);

        altButton = findViewById(R.id.tv_more1);
        tagTipsText = findViewById(R.id.tv_tag_tips);
        moreButton = findViewById(R.id.tv_more);
        ticketLayout = findViewById(R.id.layout1);
        lineView = findViewById(R.id.line);
        lineView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        nameText = findViewById(R.id.tv_name);
        priceText = findViewById(R.id.tv_price);
        statusText = findViewById(R.id.tv_status);

        // The panel shows when either list has an entry. For example, an empty ticketList with a
        // newTicketList of 2 takes the else branch below, and the tag text counts 2.
        if ((ticketList != null && ticketList.size() > 0)
                || (newTicketList != null && newTicketList.size() > 0)) {
            ticketLayout.setVisibility(View.VISIBLE);

            ConfigManager.getInstance().styleNumberText(activity, priceText);

            if (ticketList != null && ticketList.size() > 0) {
                priceText.setText("¥" + StringUtil.formatDecimal(ticketList.get(0).voucherNum, 1));
                // Scopes 0 and 4 share the card0 label; any other scope leaves nameText as the
                // layout sets it.
                switch (ticketList.get(0).voucherScope) {
                    case 0:
                        nameText.setText(R.string.card0);
                        break;
                    case 1:
                        nameText.setText(R.string.card1);
                        break;
                    case 2:
                        nameText.setText(R.string.card2);
                        break;
                    case 4:
                        nameText.setText(R.string.card0);
                        break;
                }

                // With both lists present, the first new ticket's scope only chooses the extra
                // line under the panel; the price and name stay taken from ticketList.
                if (newTicketList != null && newTicketList.size() > 0) {
                    switch (newTicketList.get(0).voucherScope) {
                        case 0:
                            tomorrowText.setText("你又获得1张「金牌」奖励卡(明日可用)");
                            break;
                        case 1:
                            tomorrowText.setText("你又获得1张「银牌」奖励卡(明日可用)");
                            break;
                        case 2:
                            tomorrowText.setText("你又获得1张「铜牌」奖励卡(明日可用)");
                            break;
                        case 4:
                            tomorrowText.setText("你又获得1张「金牌」奖励卡(明日可用)");
                            break;
                    }
                    tomorrowText.setVisibility(View.VISIBLE);
                } else {
                    tomorrowText.setVisibility(View.GONE);
                }

                // The count covers every entry of ticketList, not only the first one shown.
                tagTipsText.setText("# 今日还有" + ticketList.size() + "张未使用的奖励卡 #");
            } else {
                tomorrowText.setVisibility(View.GONE);

                // This branch is reached only when newTicketList is non-empty, because the outer
                // test failed for ticketList.
                priceText.setText("¥" + StringUtil.formatDecimal(newTicketList.get(0).voucherNum, 1));
                switch (newTicketList.get(0).voucherScope) {
                    case 0:
                        nameText.setText(R.string.card0);
                        break;
                    case 1:
                        nameText.setText(R.string.card1);
                        break;
                    case 2:
                        nameText.setText(R.string.card2);
                        break;
                    case 4:
                        nameText.setText(R.string.card0);
                        break;
                }

                tagTipsText.setText("# 恭喜你又获得" + newTicketList.size() + "张奖励卡 #");
            }

            if (dialogType == 1) {
                statusText.setText("注：今日可用");
                moreButton.setVisibility(View.GONE);
                altButton.setVisibility(View.VISIBLE);
            } else if (dialogType == 2) {
                statusText.setText("注：明日可用");
                altButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
            }
        } else {
            // With no tickets, the panel hides and moreButton is forced visible, while altButton
            // keeps its layout visibility.
            moreButton.setVisibility(View.VISIBLE);
            ticketLayout.setVisibility(View.GONE);
        }

        if (extraReward > 0) {
            cardLayout.setVisibility(View.VISIBLE);
            cardText.setText("奖励卡已+" + StringUtil.formatDecimal(extraReward, 1));
        } else {
            cardLayout.setVisibility(View.GONE);
        }

        // The prize is the bonus plus the first step's reward; for example, 1.5 + 2.0 gives 3.5,
        // which is passed to formatDecimal with one digit.
        float reward = extraReward + taskStepList.get(0).reward;
        prizeText.setText("+" + StringUtil.formatDecimal(reward, 1) + "元");

        // The root layout got its listener at the start of initViews; the card line and ticket
        // panel take no clicks.
        moreButton.setOnClickListener(this);
        altButton.setOnClickListener(this);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);

        LogUtil.log("奖励已发放6", System.currentTimeMillis() + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout:
                // A background tap closes the dialog only while new_task_one is false; otherwise
                // it has to be left through a button or a side view.
                boolean newTaskOne = YdApplication.getInstance().getBoolean("new_task_one", false);
                if (!newTaskOne) {
                    finish();
                }
                break;
            case R.id.tv_more:
                // finish() only schedules the close, so the broadcast below is still sent after the dialog
                // starts closing.
                finish();
                if (YdApplication.getInstance().getBoolean("new_task_one", false)) {
                    sendBroadcast(new Intent("com.belnelin.bqg.action_to_upload"));
                }
                break;
            // altButton: when the flag is true, it closes the dialog and sends a main broadcast
            // whose extra depends on the first ticket's scope.
            case R.id.tv_more1:
                finish();
                if (YdApplication.getInstance().getBoolean("new_task_one", false)) {
                    try {
                        Intent intent = new Intent("com.belnelin.bqg.action_to_main");

                        // The key_data extra becomes 1 for scope 0 or 4 and 2 for scope 1 or 2,
                        // and other scopes add no extra; ticketList is checked before
                        // newTicketList.
                        if (ticketList != null && ticketList.size() > 0) {
                            switch (ticketList.get(0).voucherScope) {
                                case 0:
                                    intent.putExtra("com.belnelin.bqg.key_data", 1);
                                    break;
                                case 1:
                                    intent.putExtra("com.belnelin.bqg.key_data", 2);
                                    break;
                                case 2:
                                    intent.putExtra("com.belnelin.bqg.key_data", 2);
                                    break;
                                case 4:
                                    intent.putExtra("com.belnelin.bqg.key_data", 1);
                                    break;
                            }
                        } else if (newTicketList != null && newTicketList.size() > 0) {
                            switch (newTicketList.get(0).voucherScope) {
                                case 0:
                                    intent.putExtra("com.belnelin.bqg.key_data", 1);
                                    break;
                                case 1:
                                    intent.putExtra("com.belnelin.bqg.key_data", 2);
                                    break;
                                case 2:
                                    intent.putExtra("com.belnelin.bqg.key_data", 2);
                                    break;
                                case 4:
                                    intent.putExtra("com.belnelin.bqg.key_data", 1);
                                    break;
                            }
                        }

                        sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // The side views only close the dialog and send no direct broadcast.
            case R.id.view_left:
            case R.id.view_right:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This complements onClick: when new_task_one is false no button sends a broadcast, so
        // each close notifies the task activity from here instead.
        boolean newTaskOne = YdApplication.getInstance().getBoolean("new_task_one", false);
        if (!newTaskOne) {
            sendBroadcast(new Intent("com.belnelin.bqg.action_to_task_activity"));
        }
    }
}
