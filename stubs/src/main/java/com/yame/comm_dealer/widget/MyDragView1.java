// Stands in for the maker's draggable view (com.yame.comm_dealer): moved by touch within its parent through its
// left/top margins; a drop reports the new margins, a tap without a move clicks.
package com.yame.comm_dealer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MyDragView1 extends FrameLayout {
    public interface OnMoveListener {
        void movePos(int left, int top);
    }

    private OnMoveListener listener;
    private float downX, downY;
    private int startLeft, startTop;
    private boolean moved;

    public MyDragView1(Context c, AttributeSet a) {
        super(c, a);
    }

    public void setScreen(OnMoveListener l) {
        listener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) getLayoutParams();
        float dx = e.getRawX() - downX, dy = e.getRawY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getRawX();
                downY = e.getRawY();
                startLeft = p.leftMargin;
                startTop = p.topMargin;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) return true;
                moved = true;
                View parent = (View) getParent();
                p.leftMargin = clamp(startLeft + (int) dx, parent.getWidth() - getWidth());
                p.topMargin = clamp(startTop + (int) dy, parent.getHeight() - getHeight());
                setLayoutParams(p);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    if (listener != null) listener.movePos(p.leftMargin, p.topMargin);
                } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(e);
    }

    private static int clamp(int v, int max) {
        return Math.max(0, Math.min(v, Math.max(0, max)));
    }
}
