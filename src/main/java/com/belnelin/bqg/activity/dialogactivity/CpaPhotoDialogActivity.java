/*
 * Shows a centered reward dialog with a ticket panel. onCreate reads an amount, a bonus, two
 * ticket lists and a dialog type from Intent extras. initViews fills the panel from the first
 * entry of the main list, or of the new list when the main one is empty. dialogType decides the
 * status text and whether the continue button or a close icon shows. On a continue tap it also
 * decides whether an upload broadcast or a main broadcast with a scope-derived extra is sent.
 * Unlike ASoDialogActivity, no shared flag is read, and onDestroy sends nothing.
 */
package com.belnelin.bqg.activity.dialogactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yame.comm_dealer.util.StringUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.callback.CardDialogCallback;
import com.belnelin.bqg.entity.cardticket.TicketEntity;
import com.belnelin.bqg.manager.ConfigManager;

import java.util.List;

public class CpaPhotoDialogActivity extends FragmentActivity implements View.OnClickListener, CardDialogCallback {
    private Activity activity;
    private float amount;
    private float bonus;
    /**
     * Main ticket list from key_data4; here dialogType is read from key_data3, a different key
     * layout from ASoDialogActivity.
     */
    private List<TicketEntity> ticketList;
    /**
     * Ticket list from key_data5; it fills the panel only when ticketList is empty.
     */
    private List<TicketEntity> newTicketList;
    /**
     * A value of 0 hides the panel, 1 shows it with the continue button, and 2 shows it with the
     * close icon instead; the value also chooses the broadcast the continue button sends.
     */
    private int dialogType;


    private View leftView;
    private View rightView;

    /**
     * The close icon starts hidden and becomes visible only with dialogType 2 and at least one
     * ticket; its own listener only finishes.
     */
    private ImageView closeButton;
    private TextView tomorrowText;

    private LinearLayout ticketLayout;
    private TextView moreButton;    // 继续赚钱
    private TextView statusText;
    private TextView tagTipsText;       // 标签提示
    private View lineView;              // 线
    private TextView nameText;
    private TextView priceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews so the findViewById calls there can resolve the
        // views.
        setContentView(R.layout.cpa_photo_activity);

        amount = getIntent().getFloatExtra("com.belnelin.bqg.key_data", 0);
        bonus = getIntent().getFloatExtra("com.belnelin.bqg.key_data2", 0);
        ticketList = (List<TicketEntity>) getIntent().getSerializableExtra("com.belnelin.bqg.key_data4");
        dialogType = getIntent().getIntExtra("com.belnelin.bqg.key_data3", 0);
        newTicketList = (List<TicketEntity>) getIntent().getSerializableExtra("com.belnelin.bqg.key_data5");

        // activity must be set before initViews, which hands it to styleNumberText.
        activity = this;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();
    }


    // 设置界面控件
    private void initViews() {
        tomorrowText = findViewById(R.id.tv_tomorrow);
        closeButton = findViewById(R.id.img_close);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        leftView = findViewById(R.id.view_left);
        rightView = findViewById(R.id.view_right);

        ticketLayout = findViewById(R.id.layout1);
        moreButton = findViewById(R.id.tv_more);

        statusText = findViewById(R.id.tv_status);
        tagTipsText = findViewById(R.id.tv_tag_tips);

        lineView = findViewById(R.id.line);
        lineView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        nameText = findViewById(R.id.tv_name);
        priceText = findViewById(R.id.tv_price);
        // The price is styled before the code knows whether the panel shows, so this also runs on
        // the no-ticket path.
        ConfigManager.getInstance().styleNumberText(activity, priceText);

        if ((ticketList != null && ticketList.size() > 0)
                || (newTicketList != null && newTicketList.size() > 0)) {

            if (ticketList != null && ticketList.size() > 0) {
                priceText.setText("¥" + StringUtil.formatDecimal(ticketList.get(0).voucherNum, 1));
                // This uses the same mapping as the other dialog: 0 and 4 use card0, 1 uses card1,
                // 2 uses card2, and other scopes keep the layout text.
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

                // The extra line appears only when both lists have entries; it names the scope of
                // the first new ticket.
                if (newTicketList != null && newTicketList.size() > 0) {
                    switch (newTicketList.get(0).voucherScope) {
                        case 0:
                            tomorrowText.setText("审核通过后，可再得1张「金牌」奖励卡");
                            break;
                        case 1:
                            tomorrowText.setText("审核通过后，可再得1张「银牌」奖励卡");
                            break;
                        case 2:
                            tomorrowText.setText("审核通过后，可再得1张「铜牌」奖励卡");
                            break;
                        case 4:
                            tomorrowText.setText("审核通过后，可再得1张「金牌」奖励卡");
                            break;
                    }
                    tomorrowText.setVisibility(View.VISIBLE);
                } else {
                    tomorrowText.setVisibility(View.GONE);
                }

                tagTipsText.setText("# 今日还有" + ticketList.size() + "张未使用的奖励卡 #");
            } else {
                if (newTicketList != null && newTicketList.size() > 0) {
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
                    // The line is hidden here because the new ticket is already the one shown in
                    // the panel.
                    tomorrowText.setVisibility(View.GONE);
                    tagTipsText.setText("# 审核通过后，可再得" + newTicketList.size() + "张奖励卡 #");
                }
            }

            // Panel visibility is set only here and in the no-ticket branch, so a dialogType other
            // than 0, 1 or 2 leaves it as the layout declares it.
            if (dialogType == 1) {
                statusText.setText("注：今日可用");
                ticketLayout.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
            } else if (dialogType == 2) {
                statusText.setText("注：审核通过后获得");
                ticketLayout.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            } else if (dialogType == 0) {
                ticketLayout.setVisibility(View.GONE);
            }
        } else {
            // With no tickets, the button text is set in code and the same three listeners as at
            // the end of the method are wired before the early return.
            moreButton.setText("继续赚钱 >");
            moreButton.setVisibility(View.VISIBLE);
            ticketLayout.setVisibility(View.GONE);
            moreButton.setOnClickListener(this);
            leftView.setOnClickListener(this);
            rightView.setOnClickListener(this);
            return;
        }

        moreButton.setOnClickListener(this);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                finish();
                // finish() only schedules the close, so one of these broadcasts is still sent while the
                // dialog closes.
                if (dialogType == 2) {
                    sendBroadcast(new Intent("com.belnelin.bqg.action_to_upload"));
                } else {
                    try {
                        Intent intent = new Intent("com.belnelin.bqg.action_to_main");

                        // The extra is 1 for scope 0 or 4 and 2 for scope 1 or 2, and other scopes
                        // add none; with no tickets at all, the broadcast goes out without the
                        // extra.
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
            // The side views only close the dialog; unlike the continue button they send no
            // broadcast, and onDestroy adds none.
            case R.id.view_left:
            case R.id.view_right:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
