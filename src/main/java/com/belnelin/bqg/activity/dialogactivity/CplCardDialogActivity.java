/*
 * Shows a reward result as a centered, full-width dialog-style activity for cards earned from
 * tasks or instant earning. onCreate reads the card amount, money amount, two ticket lists and a
 * mode from intent extras, then initViews fills in the ticket card. Today's usable tickets take
 * priority over tickets won for tomorrow. The money line is always set, and the bonus row appears
 * only for a positive card amount. Each click target only finishes the activity, and onDestroy
 * sends a broadcast while the new_task_one preference is false.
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
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.callback.CardDialogCallback;
import com.belnelin.bqg.entity.cardticket.TicketEntity;
import com.belnelin.bqg.manager.ConfigManager;

import java.util.List;

/**
 * 做任务、立即赚钱等领取，获得了若干分成卡
 */
public class CplCardDialogActivity extends FragmentActivity implements View.OnClickListener, CardDialogCallback {

    /**
     * todayTickets comes from key_data4 and wonTickets from key_data5, and either may be null or
     * empty. Only the first element of each sets the shown price and name, while the list sizes
     * feed the count texts.
     */
    private List<TicketEntity> todayTickets, wonTickets;
    /**
     * Read from key_data3 with a default of 1.
     */
    private int mode;
    private float cardAmount, moneyAmount;  //  获得的分成卡，视同的金额

    private LinearLayout rootLayout, bonusLayout;
    private TextView moreButton, tagTips, nameText, moneyText, price, statusText;
    private View leftView, rightView, divider;  //  头部渐变虚线
    private TextView cardText, tomorrowText;    //  明天有多少分成卡
    private Activity activity;
    private ImageView selectImage, closeImage;  //  选中按钮，关闭按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpl_card_activity);
        // A missing float extra defaults to 0, and a cardAmount of 0 hides the bonus row in
        // initViews.
        cardAmount = getIntent().getFloatExtra("com.belnelin.bqg.key_data", 0.0f);
        moneyAmount = getIntent().getFloatExtra("com.belnelin.bqg.key_data2", 0.0f);
        // This is null when the extra is absent, and the null and size checks in initViews cover
        // that case.
        todayTickets = (List<TicketEntity>) getIntent().getSerializableExtra("com.belnelin.bqg.key_data4");
        mode = getIntent().getIntExtra("com.belnelin.bqg.key_data3", 1);
        wonTickets = (List<TicketEntity>) getIntent().getSerializableExtra("com.belnelin.bqg.key_data5");

        activity = this;
        // Centering the window with full width and content height makes the activity look like a
        // dialog.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        rootLayout = findViewById(R.id.layout);
        rootLayout.setOnClickListener(this);
        tomorrowText = findViewById(R.id.tv_tomorrow);
        closeImage = findViewById(R.id.img_close);
        // The close button starts hidden, and only the branch where just won tickets exist makes
        // it visible.
        closeImage.setVisibility(View.GONE);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bonusLayout = findViewById(R.id.layout1);
        divider = findViewById(R.id.line);
        // Draws the divider on a software layer instead of with hardware acceleration.
        divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        leftView = findViewById(R.id.view_left);
        rightView = findViewById(R.id.view_right);
        nameText = findViewById(R.id.tv_name);
        price = findViewById(R.id.tv_price);
        ConfigManager.getInstance().styleNumberText(activity, price);
        statusText = findViewById(R.id.tv_status);
        moneyText = findViewById(R.id.tv_money);
        ConfigManager.getInstance().styleNumberText(activity, moneyText);
        tagTips = findViewById(R.id.tv_tag_tips);
        moreButton = findViewById(R.id.tv_more);
        cardText = findViewById(R.id.tv_card);
        selectImage = findViewById(R.id.img_select);

        // When both lists are null or empty, none of the card fields are set and they keep their
        // layout defaults. When both have tickets, the card shows today's first ticket and the won
        // list only adds the tomorrow line.
        if ((todayTickets != null && todayTickets.size() > 0) || (wonTickets != null && wonTickets.size() > 0)) {
            if (todayTickets != null && todayTickets.size() > 0) {
                price.setText("¥" + StringUtil.formatDecimal(todayTickets.get(0).voucherNum, 1));
                // Scopes 0 and 4 both map to card0, 1 maps to card1 and 2 maps to card2. Any other
                // value leaves the name text as the layout set it.
                int scope = todayTickets.get(0).voucherScope;
                if (scope == 0) {
                    nameText.setText(R.string.card0);
                } else if (scope == 1) {
                    nameText.setText(R.string.card1);
                } else if (scope == 2) {
                    nameText.setText(R.string.card2);
                } else if (scope == 4) {
                    nameText.setText(R.string.card0);
                }

                if (wonTickets != null && wonTickets.size() > 0) {   // 明天有卡
                    // Scopes 0 and 4 give the gold text, 1 the silver text and 2 the bronze text.
                    // For any other scope the text is left unset, but the line is still made
                    // visible below.
                    int wonScope = wonTickets.get(0).voucherScope;
                    if (wonScope == 0) {
                        tomorrowText.setText("你又获得1张「金牌」奖励卡(明日可用)");
                    } else if (wonScope == 1) {
                        tomorrowText.setText("你又获得1张「银牌」奖励卡(明日可用)");
                    } else if (wonScope == 2) {
                        tomorrowText.setText("你又获得1张「铜牌」奖励卡(明日可用)");
                    } else if (wonScope == 4) {
                        tomorrowText.setText("你又获得1张「金牌」奖励卡(明日可用)");
                    }
                    tomorrowText.setVisibility(View.VISIBLE);
                } else {
                    tomorrowText.setVisibility(View.GONE);
                }

                statusText.setText("注：今日可用");
                moreButton.setVisibility(View.VISIBLE);
                closeImage.setVisibility(View.GONE);
                // For example, three tickets in todayTickets produce a tag reading that three
                // unused reward cards remain today.
                tagTips.setText("# 今日还有" + todayTickets.size() + "张未使用的奖励卡 #");

            } else if (wonTickets != null && wonTickets.size() > 0) {
                // This is reached only when todayTickets is null or empty. The card then shows the
                // first won ticket as usable tomorrow, hides the more button and shows the close
                // button.
                price.setText("¥" + StringUtil.formatDecimal(wonTickets.get(0).voucherNum, 1));
                int scope = wonTickets.get(0).voucherScope;
                if (scope == 0) {
                    nameText.setText(R.string.card0);
                } else if (scope == 1) {
                    nameText.setText(R.string.card1);
                } else if (scope == 2) {
                    nameText.setText(R.string.card2);
                } else if (scope == 4) {
                    nameText.setText(R.string.card0);
                }
                statusText.setText("注：明日可用");
                moreButton.setVisibility(View.GONE);
                closeImage.setVisibility(View.VISIBLE);
                tagTips.setText("# 恭喜你又获得" + wonTickets.size() + "张奖励卡 #");
                tomorrowText.setVisibility(View.GONE);
            }
        }

        // Money is formatted to two decimals and is set whatever the ticket lists hold. Card
        // amounts use one decimal.
        moneyText.setText("+" + StringUtil.formatDecimal(moneyAmount, 2));
        // A zero or negative cardAmount hides the bonus row.
        if (cardAmount > 0) {
            bonusLayout.setVisibility(View.VISIBLE);
            cardText.setText("奖励卡已+" + StringUtil.formatDecimal(cardAmount, 1));
        } else {
            bonusLayout.setVisibility(View.GONE);
        }

        moreButton.setOnClickListener(this);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each handled id just finishes the activity. The close image has its own listener that
        // does the same.
        switch (v.getId()) {
            case R.id.view_left:
            case R.id.view_right:
                finish();
                break;
            case R.id.tv_more:
                finish();
                break;
            case R.id.layout:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A missing preference reads as false, so the broadcast goes out on every destroy until
        // the flag is stored as true. That includes a destroy caused by a configuration change.
        if (!YdApplication.getInstance().getBoolean("new_task_one", false)) {
            Intent intent = new Intent("com.belnelin.bqg.action_to_task_activity");
            sendBroadcast(intent);
        }
    }
}
