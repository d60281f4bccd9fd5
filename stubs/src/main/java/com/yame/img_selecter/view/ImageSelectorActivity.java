// Stands in for the maker's image picker (com.yame.img_selecter): picks up to "maxSelectNum" images with the
// system picker and returns their uris as the string list "images".
package com.yame.img_selecter.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {
    private int max;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        TextView t = new TextView(this);
        t.setText("选择图片");
        setContentView(t);
        max = getIntent().getIntExtra("maxSelectNum", 1);
        if (state == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> images = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && images.size() < max; i++) {
                    images.add(clip.getItemAt(i).getUri().toString());
                }
            } else if (data.getData() != null) {
                images.add(data.getData().toString());
            }
        }
        setResult(images.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putStringArrayListExtra("images", images));
        finish();
    }
}
