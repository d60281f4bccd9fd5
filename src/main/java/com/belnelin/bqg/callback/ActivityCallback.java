package com.belnelin.bqg.callback;

/** 标记: 与某个 Activity 相关的回调持有者 */
public interface ActivityCallback {
}
