/*
 * Callback contract through which SplashAdManager reports a splash ad's load, failure, timeout,
 * end and click.
 */
package com.belnelin.bqg.ad;

public interface SplashAdCallback {

    void onSplashLoaded();

    void onSplashError();

    void onSplashTimeout();

    void onSplashSkip();

    void onSplashClick();
}
