/*
 * Plain screen whose default title, used when no key_title extra is given, is 帮助.
 */
package com.belnelin.bqg.activity;

public class HelpActivity extends ScreenActivity {
    public HelpActivity() {
        super("帮助");
    }
}
