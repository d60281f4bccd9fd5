/*
 * Spinner dialog from the dialog_loading layout, used by BaseFragment's showLoading and
 * dismissLoading.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;
import android.view.View;

import com.belnelin.bqg.R;
import com.belnelin.bqg.activity.BaseDialog;
import com.belnelin.bqg.activity.listener.DialogCallback;

/** Progress spinner shown while a request runs. */
public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Activity activity, int gravity, DialogCallback callback) {
        super(activity, gravity, callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public void initViews() {
        // A tap outside the spinner does not close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * No view is given this listener here, so there is nothing to handle.
     */
    @Override
    public void onClick(View v) {
    }
}
