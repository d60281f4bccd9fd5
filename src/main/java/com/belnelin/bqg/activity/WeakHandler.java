/*
 * A Handler that reaches its receiver only through a weak reference, so queued messages do not
 * keep an activity in memory; once the receiver is collected, incoming messages are silently
 * dropped.
 */
package com.belnelin.bqg.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private final WeakReference<MessageCallback> activityRef;

    public WeakHandler(MessageCallback activity) {
        activityRef = new WeakReference<MessageCallback>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback activity = activityRef.get();
        if (activity == null || msg == null) {
            return;
        }
        activity.onMessage(msg);
    }

    public interface MessageCallback {
        void onMessage(Message message);
    }
}
