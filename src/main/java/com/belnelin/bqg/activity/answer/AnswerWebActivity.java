/*
 * Plain screen whose default title, used without a key_title extra, is 答题.
 */
package com.belnelin.bqg.activity.answer;

import com.belnelin.bqg.activity.ScreenActivity;

public class AnswerWebActivity extends ScreenActivity {
    public AnswerWebActivity() {
        super("答题");
    }
}
