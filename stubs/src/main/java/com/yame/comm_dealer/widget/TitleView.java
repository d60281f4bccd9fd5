// Stands in for the maker's title bar (com.yame.comm_dealer): centred title and a back button.
package com.yame.comm_dealer.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yame.comm_dealer.util.ScreenUtil;

public class TitleView extends FrameLayout {
    public interface TitleListener {
        void onClickBack();
    }

    private final TextView title, back;
    private TitleListener listener;

    public TitleView(Context c, AttributeSet a) {
        super(c, a);
        setMinimumHeight(ScreenUtil.dp2px(c, 48));
        title = new TextView(c);
        title.setTextColor(Color.BLACK);
        title.setTextSize(17);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        back = new TextView(c);
        back.setText("‹ 返回");
        back.setTextColor(Color.BLACK);
        back.setTextSize(15);
        back.setGravity(Gravity.CENTER);
        int p = ScreenUtil.dp2px(c, 12);
        back.setPadding(p, 0, p, 0);
        back.setOnClickListener(v -> {
            if (listener != null) listener.onClickBack();
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public void setListener(TitleListener l) {
        listener = l;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftIcon(boolean show) {
        back.setVisibility(show ? VISIBLE : GONE);
    }
}
