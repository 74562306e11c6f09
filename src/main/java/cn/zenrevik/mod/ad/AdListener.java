package cn.zenrevik.mod.ad;

/**
 * Hears the start screen's ad (AdManager.loadAd): the user skipped it (with the ad's link and
 * picture), or it ended.
 */
public interface AdListener {

    void onSkip(String url, String imgUrl, String type);

    void onFinish(boolean isShow);
}
