/*
 * Base for the app's two-button message dialogs. initViews wires both buttons and Back-cancel to
 * one callback, and subclasses fill the texts with set() right after construction. onClick always
 * dismisses first, then runs the subclass's onOk on confirm, then reports confirm or cancel. The
 * constructors differ only in the extra data they pass through to BaseDialog.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belnelin.bqg.R;
import com.belnelin.bqg.activity.BaseDialog;
import com.belnelin.bqg.activity.listener.DialogCallback;
import com.belnelin.bqg.entity.AdVideoEntity;
import com.belnelin.bqg.entity.cardticket.CardTomorrowEntity;
import com.belnelin.bqg.entity.cardticket.TicketEntity;
import com.belnelin.bqg.entity.task.TaskUploadStepEntity;

import java.util.List;

/**
 * Shared message dialog (title, message, cancel/confirm). Either button or Back closes it and
 * tells the callback, so a dialog chain moves on.
 */
public class TextDialog extends BaseDialog {
    public TextView tvTitle;
    public TextView tvMessage;
    public TextView tvCancel;
    public TextView tvConfirm;

    public TextDialog(Activity activity, int gravity, DialogCallback callback) {
        super(activity, gravity, callback);
    }

    public TextDialog(Activity activity, int gravity, DialogCallback callback, int type) {
        super(activity, gravity, callback, type);
    }

    public TextDialog(Activity activity, int gravity, DialogCallback callback, String desc) {
        super(activity, gravity, callback, desc);
    }

    public TextDialog(Activity activity, int gravity, DialogCallback callback, int subType, AdVideoEntity adVideo) {
        super(activity, gravity, callback, subType, adVideo);
    }

    public TextDialog(Activity activity, int gravity, DialogCallback callback, boolean enabled, List<TicketEntity> tickets,
                      CardTomorrowEntity cardTomorrow, boolean flag, List<TaskUploadStepEntity> steps, int level) {
        super(activity, gravity, callback, enabled, tickets, cardTomorrow, flag, steps, level);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_message;
    }

    @Override
    public void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        // Both buttons share this dialog's onClick, which tells them apart by identity.
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // Covers Back and any other cancel. The dismiss() in onClick does not trigger this
        // listener, so a button press is reported once, not twice.
        setOnCancelListener(dialog -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
    }

    /** Fills the texts; a null label keeps "确定"/"取消", an empty cancel label hides that button. */
    public void set(String title, CharSequence message, String confirmLabel, String cancelLabel) {
        // set writes to the views initViews looked up, so it only works once those lookups are
        // done. set("退出游戏", msg, "退出", "继续玩") changes both labels; null for both labels keeps the
        // defaults; "" for cancel leaves only confirm.
        tvTitle.setText(title);
        tvMessage.setText(message);
        if (confirmLabel != null) {
            tvConfirm.setText(confirmLabel);
        }
        if ("".equals(cancelLabel)) {
            tvCancel.setVisibility(View.GONE);
        } else if (cancelLabel != null) {
            tvCancel.setText(cancelLabel);
        }
    }

    /** Confirm's own work, before the callback is told. */
    protected void onOk() {
    }

    @Override
    public void onClick(View view) {
        // Dismissing before onOk means onOk can open another screen or finish the activity while
        // this dialog is no longer showing.
        dismiss();
        if (view == tvConfirm) {
            onOk();
        }
        // With no callback, a click still dismisses the dialog and still runs onOk.
        if (callback == null) {
            return;
        }
        if (view == tvConfirm) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }
}
