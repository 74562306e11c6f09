package observer;

import player.callback.PlayerListener;

/**
 * An observer of the app's own events on MessageTypes.APP: the start-up is finished (the play
 * service is connected), the app is about to exit, the network changed. It overrides only the hooks
 * it needs. The play service's events (PlayerListener) reach it as these hooks.
 */
public interface AppObserver extends PlayerListener {

    default void onInitFinished() {
    }

    default void onPrepareExitApp() {
    }

    /** The network is connected or not, and is Wi-Fi or not. */
    default void onNetworkStateChanged(boolean connected, boolean wifi) {
        onNetworkChanged(connected, wifi);
        onAppStateChanged(connected, wifi);
    }

    default void onNetworkChanged(boolean connected, boolean wifi) {
    }

    default void onAppStateChanged(boolean connected, boolean wifi) {
    }

    @Override
    default void notifyServiceConnected() {
        onInitFinished();
    }

    @Override
    default void onAppExit() {
        onPrepareExitApp();
    }

    @Override
    default void notifyLowMemory() {
    }

    @Override
    default void onAppCrash() {
    }

    @Override
    default void onSdCardMountChanged(boolean mounted) {
    }

    @Override
    default void setMuted(boolean muted) {
    }

    @Override
    default void onFinish() {
    }

    @Override
    default void onPause() {
    }

    @Override
    default void onResume() {
    }

    @Override
    default void onAdShown() {
    }

    @Override
    default void setControlsVisible(boolean visible, boolean animated) {
    }
}
