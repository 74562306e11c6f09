package startup;

import cn.zenrevik.application.App;
import cn.zenrevik.kwmusiccar.util.AppActivityManager;

/**
 * The first step of the app's start-up in every process, run by App.onCreate before the
 * process's modules start (AppDelegate): it begins following the app's activities, which tells
 * whether the app is in the foreground.
 */
public final class StartupInit {

    private StartupInit() {
    }

    public static void run() {
        AppActivityManager.getInstance().register(App.getContext());
    }
}
