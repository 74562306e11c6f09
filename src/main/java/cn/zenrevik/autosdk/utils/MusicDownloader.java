/*
 * Starts downloads of a song at a quality picked for it and reports each outcome as a broadcast
 * under the downloadCurrentMusic key. download records the song's id, then lets
 * DownloadQualityHelper pick a quality and hands the song to the player's download manager. A
 * listener on DOWNLOAD messages receives each result and drops it unless its id was recorded. For
 * a recorded id it uses up one recorded occurrence and turns the error code into an action or a
 * result. One shared instance, built on the first getInstance call, owns the recorded ids, and
 * every read or change of them happens under that instance's lock.
 */
package cn.zenrevik.autosdk.utils;

import app.action.ActionBroadcaster;
import app.action.AutoSdkResult;

import player.callback.QueueListener;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.util.DownloadQualityHelper;
import cn.zenrevik.kwmusiccar.util.EmptyPlayerListener;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import player.PlayerManager;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import java.util.LinkedList;

public class MusicDownloader {

    /**
     * Used both as the log tag and as the key of every broadcast sent from here.
     */
    private final String tag = "downloadCurrentMusic";
    private final QueueListener listener;
    /**
     * Ids of music passed to download. Duplicates are kept, and registerId removes one occurrence
     * when its event arrives.
     */
    private final LinkedList<Long> registeredIds;

    /**
     * Private, so the holder's instance is the only one. It creates the id list before registering
     * the listener, so no DOWNLOAD event can reach registerId while the list is still unset.
     */
    private MusicDownloader() {
        listener = new EmptyPlayerListener() {
            @Override
            public void onMusicChanged(Music music, int error, String reason) {
                // When this method's switch bit is set and the proxy reports that it handled the
                // call, the proxy's handling replaces the body below. The other methods here start
                // with the same check.
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[3] >> 6 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{music, error, reason}, this, 31).isSupported) {
                    return;
                }
                // registerId removes one occurrence of the id and returns false when none was
                // tracked, so events for music not started here are skipped.
                if (!registerId(music.rid)) {
                    Logger2.warn(tag, music.name + "-" + music.rid + " not register here");
                    return;
                }
                // Only error 0 sends a plain action. -1, -2 and -5 send fixed result codes, -4, -7
                // and 105 pass the reason text on, -6 and 104 send a string resource, and any
                // other code sends the text unknown reason.
                switch (error){
                    case -6:
                        notifyMessage(KwApp.getApp().getString(R.string.yousheng_download_tips));
                        return;
                    case -5:
                        notifyResult(AutoSdkResult.ofCode22());
                        return;
                    case 0:
                        ActionBroadcaster.sendAction(tag);
                        return;
                    case -2:
                        notifyResult(AutoSdkResult.ofCode13());
                        return;
                    case -1:
                        notifyResult(AutoSdkResult.ofCode15());
                        return;
                    case -7:
                    case 105:
                    case -4:
                        notifyMessage(reason);
                        return;
                    case 104:
                        String msg = KwApp.getApp().getString(R.string.download_limit_tips);
                        MusicDownloader.this.notifyMessage(msg);
                        return;
                    default:
                        notifyMessage("unknown reason");
                }
            }
        };
        registeredIds = new LinkedList<>();
        MessageBus.getInstance().addTypedListener(MessageTypes.DOWNLOAD, listener);
    }

    /**
     * Synchronized on the instance, as registerId is, so adds and removals from different threads
     * never interleave on the LinkedList.
     */
    private synchronized void trackId(long id) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[30] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(id, this, 241).isSupported) {
            return;
        }
        registeredIds.add(id);
    }

    /**
     * Unless the proxy supplies an instance, returns the holder's, which is created once on first
     * use.
     */
    public static MusicDownloader getInstance() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[18] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 149);
            if (result.isSupported) {
                return (MusicDownloader) result.result;
            }
        }
        return MusicDownloader.InstanceHolder.instance;
    }

    private static void downloadWithQuality(Music music, MusicQuality quality) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[39] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{music, quality}, null, 314).isSupported) {
            return;
        }
        PlayerManager.getDownloadMgr().addDownload(music, quality, true);
    }

    private void notifyResult(AutoSdkResult result) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[28] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(result, this, 229).isSupported) {
            return;
        }
        ActionBroadcaster.broadcast(tag, result);
    }

    private void notifyMessage(String message) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[28] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(message, this, 232).isSupported) {
            return;
        }
        ActionBroadcaster.broadcast(tag, AutoSdkResult.ofCode33(message));
    }

    private synchronized boolean registerId(long id) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[38] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(id, this, 308);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Returns whether an occurrence was found. For example, after two downloads of id 7 the
        // list is [7, 7], so two events for 7 are handled and a third is logged and skipped.
        return registeredIds.remove(Long.valueOf(id));
    }

    /**
     * Records the id before choosing a quality, so the listener can match the DOWNLOAD event this
     * download produces.
     */
    public void download(Music music) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[29] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(music, this, 238).isSupported) {
            return;
        }
        trackId(music.rid);
        new DownloadQualityHelper().selectQuality(music, q -> downloadWithQuality(music, q));
    }

    /**
     * The JVM runs this class's initializer once, on the first getInstance that reaches it, and
     * publishes the instance to all threads.
     */
    private static class InstanceHolder {
        private static final MusicDownloader instance = new MusicDownloader();
    }

}
