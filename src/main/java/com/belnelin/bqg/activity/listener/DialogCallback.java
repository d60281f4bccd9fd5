/*
 * Two-button callback: onConfirm for the confirm button, onCancel for cancel.
 */
package com.belnelin.bqg.activity.listener;

/** BaseDialog 的按钮回调 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
