package com.belnelin.bqg.activity.g28;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yame.comm_dealer.util.StringUtil;
import com.yame.comm_dealer.util.ToastUtil;
import com.yame.comm_dealer.widget.TitleView;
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
    private static final String K = "com.belnelin.bqg.";
    private List<G28MoshiEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_moshi);
        titleView = (TitleView) findViewById(R.id.v_title);
        titleView.setTitle("选择模式");
        titleView.setLeftIcon(true);
        titleView.setListener(this::finish);
        final ListView lv = (ListView) findViewById(R.id.lv_data);
        lv.setOnItemClickListener((p, v, i, id) -> pick(list.get(i)));
        HttpHelper.send(new RGetG28MyMoshiRequest(0, getIntent().getIntExtra(K + "key_type", 1)), new HttpCallback(this, G28MoshiResult.class) {
            @Override
            public void onSuccess(BaseResult result) {
                G28MoshiResult r = (G28MoshiResult) result;
                if (!r.isSuccess() || r.data == null) {
                    ToastUtil.show(context, getString(R.string.err0));
                    return;
                }
                list = r.data;
                List<String> names = new ArrayList<>();
                for (G28MoshiEntity e : list) names.add(e.modelName + "  " + StringUtil.formatNumber(e.sumIn));
                lv.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailure() {
                ToastUtil.show(context, getString(R.string.err1));
            }
        });
    }

    private void pick(G28MoshiEntity e) {
        Intent i = getIntent(), d = new Intent();
        d.putExtra(K + "key_type", i.getIntExtra(K + "key_data", 0));
        d.putExtra(K + "key_data", e);
        d.putExtra(K + "key_data2", i.getSerializableExtra(K + "key_data2"));
        d.putExtra(K + "key_direction", i.getIntExtra(K + "key_direction", 0));
        setResult(RESULT_OK, d);
        finish();
    }
}
