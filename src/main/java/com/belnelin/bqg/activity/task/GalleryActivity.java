package com.belnelin.bqg.activity.task;

import com.belnelin.bqg.activity.ScreenActivity;

/**
 * Passes the title 图片 to ScreenActivity and adds nothing else.
 */
public class GalleryActivity extends ScreenActivity {
    public GalleryActivity() {
        super("图片");
    }
}
