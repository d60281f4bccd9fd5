package com.belnelin.bqg.share;

import com.tencent.tauth.IUiListener;

/** QQ 分享结果的监听; QQ 的替身不回调任何结果, 故无方法 */
public class TencentListener implements IUiListener {
}
