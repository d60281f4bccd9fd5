/*
 * Static pass-throughs to MobclickAgent, so callers can report events, tab choices and error text
 * without using the SDK directly.
 */
package com.belnelin.bqg.manager;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** 统计: 事件、底部标签点击、错误上报, 都交给友盟 */
public class AnalyticsManager {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void trackTab(Context context, String tab) {
        // Every tab click is one "main_tab" event, with the tab name as its label.
        MobclickAgent.onEvent(context, "main_tab", tab);
    }

    public static void reportError(Context context, String error) {
        MobclickAgent.reportError(context, error);
    }
}
