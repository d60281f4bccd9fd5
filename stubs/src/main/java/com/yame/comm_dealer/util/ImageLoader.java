// Stands in for the maker's image loader (com.yame.comm_dealer): hands the uri to the view (SimpleDraweeView fetches it).
package com.yame.comm_dealer.util;

import android.net.Uri;
import android.widget.ImageView;

public class ImageLoader {
    public static void display(ImageView view, Uri uri) {
        view.setImageURI(uri);
    }
}
