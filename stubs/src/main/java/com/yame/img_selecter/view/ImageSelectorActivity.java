// Stands in for the maker's image picker (com.yame.img_selecter): a plain page naming what it stands for and
// the number of images it was asked for.
package com.yame.img_selecter.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ImageSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("Image picker (stand-in)\nmaxSelectNum: " + getIntent().getIntExtra("maxSelectNum", 1));
        setContentView(textView);
    }
}
