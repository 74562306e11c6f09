/*
 * Holds the current splash ad in a volatile static field, so every thread sees the last value set.
 */
package cn.zenrevik.kwmusiccar.ad;

import app.model2.RecordInfo;

/**
 * 当前开屏广告
 */
public class SplashAdHolder {
    private static volatile RecordInfo splashAd;

    public static void setSplashAd(RecordInfo ad) {
        splashAd = ad;
    }

    public static RecordInfo getSplashAd() {
        return splashAd;
    }
}
