/*
 * Puts SoLoader in test mode before YdApplication.onCreate runs, so the app's start-up already
 * sees it.
 */
package com.belnelin.bqg;

import com.facebook.soloader.SoLoader;

/** Robolectric's host has no native libraries: Fresco's loader runs in its test mode. */
public class TestYdApplication extends YdApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
