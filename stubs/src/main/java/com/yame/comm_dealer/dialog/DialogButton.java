// Stands in for the maker's dialog button (com.yame.comm_dealer): text, colour, listener.
package com.yame.comm_dealer.dialog;

public class DialogButton {
    final String text;
    final int color;
    final ButtonClickListener listener;

    public DialogButton(String text, ButtonClickListener listener) {
        this(text, 0xFF666666, listener);
    }

    public DialogButton(String text, int color, ButtonClickListener listener) {
        this.text = text;
        this.color = color;
        this.listener = listener;
    }
}
