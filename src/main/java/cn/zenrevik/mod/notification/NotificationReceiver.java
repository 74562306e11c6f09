/*
 * Handles the broadcast actions sent by the notification's buttons: previous, play or pause, next,
 * and exit. onReceive first lets SwordProxy take the call when a switch bit is set, then ignores
 * intents that have no action. Media actions are marked as coming from the touchscreen and passed
 * to PlayManager, and the exit action shuts the app down through KwApp. The static block fixes the
 * action strings and also calls LibraryLoader.load.
 */
package cn.zenrevik.mod.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.unkeep.base.bean.PlayFrom;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import player.PlayerManager;

import loader.LibraryLoader;

public class NotificationReceiver extends BroadcastReceiver {

    private static final String TAG;

    public static final String ACTION_SKIP_PREVIOUS;
    public static final String ACTION_PLAY_PAUSE;
    public static final String ACTION_SKIP_NEXT;
    public static final String ACTION_EXIT;

    static {
        TAG = "NotificationReceiver";
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        // The notification's buttons (c2.NotificationIntentFactory) send these actions here.
        ACTION_SKIP_PREVIOUS = "kuwo.musichd_car.pre";
        ACTION_PLAY_PAUSE = "kuwo.musichd_car.playing";
        ACTION_SKIP_NEXT = "kuwo.musichd_car.next";
        LibraryLoader.load("", "");
        ACTION_EXIT = "kuwo.musichd_car.exitapp";
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If switches1 is present, bit 0 of byte 756 is set and the proxy reports the call as
        // supported, the receiver does nothing else. A null array skips this check.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[756] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{context, intent}, this, 6049).isSupported) {
            return;
        }

        String action = intent.getAction();
        // Returning here keeps the equals calls below from running on a null action.
        if (action == null) {
            return;
        }
        PlayerManager.getInstance();
        if (action.equals(ACTION_PLAY_PAUSE)) {
            // setPlayFrom runs before each PlayManager call so that TOUCHSCREEN is recorded as the
            // source before the action happens.
            PlayFrom playFrom = PlayFrom.TOUCHSCREEN;
            KwCarPlay.setPlayFrom(playFrom);
            PlayManager.getInstance().togglePlayPause();
        } else if (action.equals(ACTION_SKIP_NEXT)) {
            KwCarPlay.setPlayFrom(PlayFrom.TOUCHSCREEN);
            // Next and previous pass the numeric value of TOUCHSCREEN, while togglePlayPause takes
            // no source argument.
            PlayManager.getInstance().playNext(PlayFrom.TOUCHSCREEN.getValue());
        } else if (action.equals(ACTION_SKIP_PREVIOUS)) {
            PlayFrom playFrom2 = PlayFrom.TOUCHSCREEN;
            KwCarPlay.setPlayFrom(playFrom2);
            PlayManager.getInstance().playPrevious(playFrom2.getValue());
        } else if (action.equals(ACTION_EXIT)) {
            Logger2.log(TAG, "exit from the notification");
            KwApp.getInstance().exit();
        }
    }
}
