package com.belnelin.bqg.callback;

/** 标记: 能弹卡券对话框的页面 */
public interface CardDialogCallback {
}
