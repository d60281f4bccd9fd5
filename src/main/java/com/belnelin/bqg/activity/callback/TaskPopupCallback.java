/*
 * Callback that receives configuration values for a task popup, or an empty signal.
 */
package com.belnelin.bqg.activity.callback;

import java.util.List;

/** 配置值(与所问的键同序); 没取到时 onEmpty */
public interface TaskPopupCallback {
    void onEmpty();

    void onLoaded(List<String> values);
}
