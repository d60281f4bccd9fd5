package com.belnelin.bqg.share;

import com.belnelin.bqg.YdApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yame.comm_dealer.util.ToastUtil;

/** QQ 分享的结果, 提示给用户 */
public class TencentListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
        ToastUtil.show(YdApplication.getInstance(), "分享成功");
    }

    @Override
    public void onError(UiError error) {
        ToastUtil.show(YdApplication.getInstance(), "分享失败: " + error.errorMessage);
    }

    @Override
    public void onCancel() {
        ToastUtil.show(YdApplication.getInstance(), "分享已取消");
    }
}
