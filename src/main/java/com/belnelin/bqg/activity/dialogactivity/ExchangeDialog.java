/*
 * Dialog with a transparent theme that shows a contact string from configuration and lets the user
 * copy it. The window is centered at full width. Tapping the root layout dismisses it. Tapping
 * copy puts a non-empty value on the clipboard, shows a toast, and dismisses in either case.
 */
package com.belnelin.bqg.activity.dialogactivity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yame.comm_dealer.util.ScreenUtil;
import com.yame.comm_dealer.util.StringUtil;
import com.yame.comm_dealer.util.ToastUtil;
import com.belnelin.bqg.R;
import com.belnelin.bqg.manager.ConfigManager;

public class ExchangeDialog extends Dialog implements View.OnClickListener {

    /**
     * Loaded from the contactQQ config entry each time initViews runs from onCreate.
     */
    private String contactQq;

    private TextView okText;
    private TextView copyText;
    private TextView qqText;
    private LinearLayout rootLayout;
    private Context context;

    /**
     * The context is kept for the clipboard copy and the toast in onClick.
     */
    public ExchangeDialog(Context context) {
        super(context, R.style.Theme_TransparentDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ehange_dialog_activity);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    public void initViews() {
        contactQq = ConfigManager.getInstance().getConfig("contactQQ");
        okText = findViewById(R.id.tv_ok);
        copyText = findViewById(R.id.tv_copy);
        qqText = findViewById(R.id.tv_qq);
        rootLayout = findViewById(R.id.layout);
        // Concatenating with an empty string makes a null config value show as the text null.
        qqText.setText(contactQq + "");
        rootLayout.setOnClickListener(this);
        copyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.layout:
                dismiss();
                break;
            case R.id.tv_copy:
                // When StringUtil.isNotEmpty rejects the value, both the copy and the toast are
                // skipped, but the dialog still dismisses below.
                if (StringUtil.isNotEmpty(contactQq)) {
                    ScreenUtil.copyToClipboard(contactQq,context);
                    ToastUtil.show(context, "已复制到剪贴板");
                }
                dismiss();
                break;
        }
    }
}
