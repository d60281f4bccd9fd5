/*
 * Handles every intent it receives, at creation and again when reused, by passing it to the WeChat
 * API with this activity as handler, then finishes at once. Requests are ignored. A successful
 * sign-in response has its code broadcast; any other response or error is dropped.
 */
package com.belnelin.bqg.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.belnelin.bqg.activity.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** WeChat's callback screen: hands a sign-in code to LoginActivity, then closes. */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, null, false).handleIntent(intent, this);
        // Finishes whatever the intent held, so the screen never stays open.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only receivers holding the app's own permission get the code.
            sendBroadcast(new Intent("com.belnelin.bqg.action_login_wx").putExtra("com.belnelin.bqg.key_data", ((SendAuth.Resp) resp).code),
                    "com.belnelin.bqg.permission.LOGIN_WX");
        }
    }
}
