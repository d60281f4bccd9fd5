// Stands in for RichText (com.zzhoujay.richtext): makes its image cache folder; nothing is held in memory to recycle.
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public class RichText {
    static File cacheDir;

    public static void initCacheDir(Context c) {
        cacheDir = new File(c.getCacheDir(), "richText");
        cacheDir.mkdirs();
    }

    public static void recycle() {
    }
}
