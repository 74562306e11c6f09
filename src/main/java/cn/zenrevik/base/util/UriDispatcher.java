package cn.zenrevik.base.util;

import android.net.Uri;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;

/**
 * Opens the page an ACTION_VIEW uri names, through the deep links of the main screen's
 * navigation graph (e.g. content://cn.zenrevik.kwmusiccar.nowPlayingFrg). Nothing happens before
 * the main screen exists or for a uri no page claims.
 */
public final class UriDispatcher {

    private static final String TAG = "UriDispatcher";

    private UriDispatcher() {
    }

    public static void dispatch(Uri uri) {
        if (uri == null) {
            return;
        }
        MainActivity activity = MainActivity.getActivity();
        if (activity == null || activity.navHostFragment == null) {
            Logger2.warn(TAG, "no main screen for " + uri);
            return;
        }
        NavigationUtil.navigate(activity.navHostFragment.getNavController(), uri);
    }
}
