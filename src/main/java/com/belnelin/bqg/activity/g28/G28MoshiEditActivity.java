/*
 * Collects a mode name and one whole-number amount for each number 0 to 27, then saves them with
 * RSaveMoshiRequest. onCreate builds the 28 inputs in code and keeps the intent's type. onClick
 * checks the input, fills a G28MoshiEntity and sends it. On success it opens G28AutoActivity with
 * the same type and finishes this screen.
 */
package com.belnelin.bqg.activity.g28;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yame.comm_dealer.util.ToastUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.activity.BaseActivity;
import com.belnelin.bqg.entity.g28.G28MoshiEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.g28.RSaveMoshiRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.util.HttpHelper;

/** Adds a bet mode: a name and the amount on each number 0-27; saved, then back to auto-bet. */
public class G28MoshiEditActivity extends BaseActivity {
    /**
     * Index i holds the amount for number i; onCreate fills all 28 slots before any click can read
     * them.
     */
    private final EditText[] amountEdits = new EditText[28];
    private EditText nameEdit;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 1 when the intent has no type; the same value goes into the save request
        // and is passed back to G28AutoActivity.
        type = getIntent().getIntExtra("com.belnelin.bqg.key_type", 1);
        setContentView(R.layout.activity_g28_moshi_edit);
        titleView = findViewById(R.id.v_title);
        titleView.setTitle("添加模式");
        titleView.setLeftIcon(true);
        titleView.setListener(this::finish);
        nameEdit = findViewById(R.id.et_name);
        LinearLayout amountsLayout = findViewById(R.id.ll_nums);
        // The fields are built in code, not in the layout, so this count of 28 must match the
        // array size and the length of dous in onClick.
        for (int i = 0; i < 28; i++) {
            amountEdits[i] = new EditText(this);
            amountEdits[i].setHint(i + "号投注数");
            amountEdits[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            amountsLayout.addView(amountEdits[i]);
        }
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请填写模式名称");
            return;
        }
        G28MoshiEntity entity = new G28MoshiEntity();
        entity.modelName = name;
        entity.dous = new long[28];
        // An empty field counts as 0. Any text Long.parseLong rejects, such as a value past
        // Long.MAX_VALUE, stops the whole save with one toast, and nothing is sent.
        try {
            for (int i = 0; i < 28; i++) {
                String amountText = amountEdits[i].getText().toString().trim();
                entity.dous[i] = amountText.isEmpty() ? 0 : Long.parseLong(amountText);
            }
        } catch (Exception ex) {
            ToastUtil.show(this, "请填写正确的数量");
            return;
        }
        showLoadingDialog(this);
        // The amounts travel as the string get28NStr builds from dous; the other numeric
        // constructor arguments are fixed at 0.
        HttpHelper.send(new RSaveMoshiRequest(type, 0, name, entity.get28NStr(), 0, 0), new HttpCallback(this, BaseResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                if (result.isSuccess()) {
                    ToastUtil.show(context, "已保存");
                    startActivity(new Intent(context, G28AutoActivity.class).putExtra("com.belnelin.bqg.key_type", type));
                    finish();
                } else ToastUtil.show(context, result.msg);
            }

            @Override
            public void onFailure() {
                ToastUtil.show(context, getString(R.string.err1));
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog that was opened just before the request was sent.
                dismissLoadingDialog();
            }
        });
    }
}
