/*
 * Audit-passed notice that renders desc as HTML after deleting every !important marker from it,
 * with buttons to view records or close.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;
import android.text.Html;

import com.belnelin.bqg.activity.listener.DialogCallback;

/** 任务审核通过; desc is the html built by the caller */
public class TaskPassDialog extends TextDialog {
    public TaskPassDialog(Activity activity, int gravity, DialogCallback callback, String html) {
        super(activity, gravity, callback, html);
        set("任务审核通过", Html.fromHtml(desc.replace("!important", "")), "查看记录", "关闭");
    }
}
