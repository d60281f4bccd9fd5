/*
 * Shows the user's modes as a list and returns the tapped one to the starter. onCreate requests
 * the modes for the incoming key_type (default 1) and fills the list with each mode name and its
 * formatted sumIn. pick() packs the result Intent. The list field stays null until a successful
 * response, but taps cannot come earlier because the adapter is set in that same step.
 */
package com.belnelin.bqg.activity.g28;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yame.comm_dealer.util.StringUtil;
import com.yame.comm_dealer.util.ToastUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.activity.BaseActivity;
import com.belnelin.bqg.entity.g28.G28MoshiEntity;
import com.belnelin.bqg.http.HttpCallback;
import com.belnelin.bqg.http.request.g28.RGetG28MyMoshiRequest;
import com.belnelin.bqg.http.result.BaseResult;
import com.belnelin.bqg.http.result.g28.G28MoshiResult;
import com.belnelin.bqg.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode picker. Returns the picked mode (key_data) with the row it is for (key_data2), the direction
 * and, as key_type, the purpose the starter passed in key_data (1).
 */
public class DialogMoshiActivity extends BaseActivity {
    private List<G28MoshiEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_moshi);
        titleView = findViewById(R.id.v_title);
        titleView.setTitle("选择模式");
        titleView.setLeftIcon(true);
        titleView.setListener(this::finish);
        final ListView listView = findViewById(R.id.lv_data);
        // list.get(position) matches the row, since the names are built from list in the same
        // order.
        listView.setOnItemClickListener((parent, view, position, id) -> pick(list.get(position)));
        int type = getIntent().getIntExtra("com.belnelin.bqg.key_type", 1);
        HttpHelper.send(new RGetG28MyMoshiRequest(0, type), new HttpCallback(this, G28MoshiResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                G28MoshiResult moshiResult = (G28MoshiResult) result;
                // A failed response or missing data only shows a toast; no adapter is set, so the
                // list stays blank and nothing can be picked.
                if (!moshiResult.isSuccess() || moshiResult.data == null) {
                    ToastUtil.show(context, getString(R.string.err0));
                    return;
                }
                list = moshiResult.data;
                List<String> names = new ArrayList<>();
                for (G28MoshiEntity entity : list) {
                    names.add(entity.modelName + "  " + StringUtil.formatNumber(entity.sumIn));
                }
                listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailure() {
                ToastUtil.show(context, getString(R.string.err1));
            }
        });
    }

    private void pick(G28MoshiEntity entity) {
        Intent intent = getIntent();
        Intent data = new Intent();
        // The returned key_type is copied from the incoming key_data (0 when absent), not from the
        // key_type used for the request. key_data2 and key_direction go back as given, with
        // direction defaulting to 0.
        data.putExtra("com.belnelin.bqg.key_type", intent.getIntExtra("com.belnelin.bqg.key_data", 0));
        data.putExtra("com.belnelin.bqg.key_data", entity);
        data.putExtra("com.belnelin.bqg.key_data2", intent.getSerializableExtra("com.belnelin.bqg.key_data2"));
        data.putExtra("com.belnelin.bqg.key_direction", intent.getIntExtra("com.belnelin.bqg.key_direction", 0));
        // The result is set before finish so that it reaches the starter's onActivityResult.
        setResult(RESULT_OK, data);
        finish();
    }
}
