package cn.zenrevik.kwmusiccar.ui;

import cn.zenrevik.mod.userinfo.UserInfoNative;

/**
 * Brings the main screen up to date after the account changed (a sign-in or a payment).
 */
public class MainUiHelper {

    /** Fetches the signed-in user's info again; its observers repaint their pages. */
    public static void refreshUserInfo() {
        UserInfoNative.refresh();
    }

    /** Checks the VIP state again on the main screen (an expired VIP asks to renew or bind). */
    public static void refreshVipInfo() {
        MainActivity activity = MainActivity.getActivity();
        if (activity != null) {
            MainActivity._____________________________________________________________580(activity);
        }
    }
}
