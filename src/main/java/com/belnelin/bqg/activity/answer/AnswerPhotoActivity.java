/*
 * Plain screen whose default title, used without a key_title extra, is 答题图片.
 */
package com.belnelin.bqg.activity.answer;

import com.belnelin.bqg.activity.ScreenActivity;

public class AnswerPhotoActivity extends ScreenActivity {
    public AnswerPhotoActivity() {
        super("答题图片");
    }
}
