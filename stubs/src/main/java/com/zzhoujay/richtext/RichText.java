// Stands in for RichText (com.zzhoujay.richtext): makes its image cache folder; nothing is held in memory to recycle.
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public class RichText {

    public static void initCacheDir(Context context) {
        File cacheDir = new File(context.getCacheDir(), "richText");
        cacheDir.mkdirs();
    }

    /**
     * Empty here; the library's recycle clears its caches.
     */
    public static void recycle() {
    }
}
