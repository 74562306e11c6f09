package cn.zenrevik.base.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * Puts an activity in the immersive full-screen mode of the car screen: status and navigation
 * bars hidden, shown again for a moment by a swipe from the edge.
 */
public final class ImmersiveUtils {

    private ImmersiveUtils() {
    }

    @SuppressWarnings("deprecation")
    public static void apply(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
