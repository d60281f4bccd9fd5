/*
 * Shows today's usable reward tickets, passed under key_data4, in a centered, full-width
 * dialog-style activity. With tickets it fills in a card from the first ticket plus a remaining
 * count, and the button offers to earn with the cards. Without tickets it hides the card and the
 * button becomes a plain acknowledgement. Tapping the button finishes the activity and, when mode
 * is nonzero, broadcasts action_xianwan_card. The side views only finish.
 */
package com.belnelin.bqg.activity.dialogactivity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yame.comm_dealer.util.StringUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.callback.CardDialogCallback;
import com.belnelin.bqg.entity.cardticket.TicketEntity;
import com.belnelin.bqg.manager.ConfigManager;

import java.util.List;

public class XianwanCardDialogActivity extends FragmentActivity implements View.OnClickListener, CardDialogCallback {

    /**
     * May be null or empty; only the first element sets price and name, and the size sets the
     * count.
     */
    private List<TicketEntity> tickets;

    private LinearLayout bonusLayout;
    private TextView moreButton, tagTips, nameText, price, statusText;
    private View  leftView, rightView, divider;  //  头部渐变虚线
    private Activity activity;
    private ImageView selectImage;    //  选中按钮
    private int mode;  // 为 0 时点击不发送广播

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xianwan_card_activity);
        tickets = (List<TicketEntity>) getIntent().getSerializableExtra("com.belnelin.bqg.key_data4");
        // The default here is 0, so the button sends no broadcast unless the caller passes a
        // nonzero key_data.
        mode = getIntent().getIntExtra("com.belnelin.bqg.key_data", 0);
        activity = this;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        bonusLayout = findViewById(R.id.layout1);
        moreButton = findViewById(R.id.tv_more);
        // The views inside the card are looked up only in this branch. Without tickets, nameText,
        // price, statusText, tagTips and selectImage stay null, and no other code here reads them.
        if (tickets != null && tickets.size() > 0) {
            bonusLayout.setVisibility(View.VISIBLE);
            moreButton.setText("用奖励卡赚钱 >");
            divider = findViewById(R.id.line);
            divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            nameText = findViewById(R.id.tv_name);
            price = findViewById(R.id.tv_price);
            ConfigManager.getInstance().styleNumberText(activity, price);
            price.setText("¥" + StringUtil.formatDecimal(tickets.get(0).voucherNum, 1));
            // Scopes 0 and 4 show card0, 1 shows card1 and 2 shows card2. Any other scope leaves
            // the layout's name text unchanged.
            int scope = tickets.get(0).voucherScope;
            if (scope == 0) {
                nameText.setText(R.string.card0);
            } else if (scope == 1) {
                nameText.setText(R.string.card1);
            } else if (scope == 2) {
                nameText.setText(R.string.card2);
            } else if (scope == 4) {
                nameText.setText(R.string.card0);
            }
            statusText = findViewById(R.id.tv_status);
            statusText.setText("注：今日可用");
            tagTips = findViewById(R.id.tv_tag_tips);
            // For example, two tickets give a tag saying two unused reward cards remain today.
            tagTips.setText("# 今日还有" + tickets.size() + "张未使用的「金牌」奖励卡 #");
            nameText = findViewById(R.id.tv_name);
            selectImage = findViewById(R.id.img_select);
        } else {
            bonusLayout.setVisibility(View.GONE);
            // The card is hidden, and the button text changes to an acknowledgement.
            moreButton.setText("我知道了");
        }

        leftView = findViewById(R.id.view_left);
        rightView = findViewById(R.id.view_right);

        // Only the button and the two side views get listeners. Unlike the Cpl dialog, the root
        // layout does not close this one.
        moreButton.setOnClickListener(this);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_left:
            case R.id.view_right:
                finish();
                break;
            case R.id.tv_more:
                // finish only schedules closing, so the broadcast below still goes out from this
                // same click.
                finish();
                if (mode != 0) {
                    Intent intent = new Intent("com.belnelin.bqg.action_xianwan_card");
                    sendBroadcast(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
