/*
 * Declares shared MessageTypes instances that act as keys for registering and notifying listeners.
 * Most are plain instances whose behaviour comes from MessageEvents. typeF, typeL and SKIN_CHANGED
 * override getValue to return another type's value, and typeF and typeL first offer the call to
 * the proxy when a switch bit is set. The named constants are aliases: every name in a group holds
 * the same object. The fields are assigned in declaration order during class initialisation, after
 * the static block.
 */
package app.messaging;

import cn.zenrevik.base.messagemgr.MessageEvents;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MessageTypes extends MessageEvents {

    static {
        // an instance is built and dropped before the fields are set
        new MessageTypes();
    }

    /**
     * Returns defaultType's value unless bit 7 of switch byte 1441 is set and the proxy supports
     * the call. In that case the proxy result is unboxed to int, so a null result throws
     * NullPointerException there.
     */
    public static MessageTypes typeF = new MessageTypes() {
        @Override
        public int getValue() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1441] >> 7 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 11536);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return defaultType.getValue();
        }
    };
    /**
     * Plain instances; typeG, typeM and typeI receive the named aliases below.
     */
    public static MessageTypes typeG = new MessageTypes();
    public static MessageTypes typeH = new MessageTypes();
    public static MessageTypes typeI = new MessageTypes();
    public static MessageTypes typeJ = new MessageTypes();
    public static MessageTypes typeK = new MessageTypes();

    /**
     * Same pattern on bit 0 of byte 1442, falling back to the shared DefaultMessageType instance's
     * value.
     */
    public static MessageTypes typeL = new MessageTypes() {
        @Override
        public int getValue() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1442] >> 0 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 11537);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return DefaultMessageType.INSTANCE.getValue();
        }
    };
    public static MessageTypes typeM = new MessageTypes();
    public static MessageTypes typeN = new MessageTypes();
    public static MessageTypes typeO = new MessageTypes();
    public static MessageTypes typeP = new MessageTypes();
    public static MessageTypes typeQ = new MessageTypes();
    public static MessageTypes typeR = new MessageTypes();
    public static MessageTypes typeS = new MessageTypes();
    public static MessageTypes typeT = new MessageTypes();
    public static MessageTypes typeU = new MessageTypes();
    public static MessageTypes typeV = new MessageTypes();
    public static MessageTypes typeW = new MessageTypes();
    public static MessageTypes typeX = new MessageTypes();
    public static MessageTypes typeY = new MessageTypes();
    public static MessageTypes typeZ = new MessageTypes();
    public static MessageTypes typeCapA = new MessageTypes();
    public static MessageTypes typeCapB = new MessageTypes();
    public static MessageTypes typeCapC = new MessageTypes();
    public static MessageTypes typeCapD = new MessageTypes();

    // Named types. Names that the callers use for the same observers stand for one type; a
    // notification reaches the observers of its callback's kind (MessageManager).
    /** Playback: PlaybackListener, SpectrumListener, PlayerListener and the screens' adapters. */
    public static final MessageTypes PLAY_CONTROL = typeG;
    /**
     * Twelve names, PLAY_CONTROL included, hold typeG. A listener added under PLAYER is therefore
     * the same key as a notification sent under MUSIC_CHANGE.
     */
    public static final MessageTypes PLAYER = PLAY_CONTROL;
    public static final MessageTypes PLAYBACK = PLAY_CONTROL;
    public static final MessageTypes PLAY = PLAY_CONTROL;
    public static final MessageTypes PLAY_START = PLAY_CONTROL;
    public static final MessageTypes MUSIC_CHANGE = PLAY_CONTROL;
    public static final MessageTypes PLAYER_OBSERVER = PLAY_CONTROL;
    public static final MessageTypes PLAYBACK_OBSERVER = PLAY_CONTROL;
    public static final MessageTypes OBSERVER_PLAYER = PLAY_CONTROL;
    public static final MessageTypes OBSERVER_PLAYBACK = PLAY_CONTROL;
    public static final MessageTypes TYPE_PLAYBACK_LISTENER = PLAY_CONTROL;
    public static final MessageTypes OBSERVER_PLAY_EVENT = PLAY_CONTROL;
    /** Lists: MusicListsListener, MusicListListener, FavoriteListener. */
    public static final MessageTypes LIST = typeM;
    /**
     * Each of the twelve LIST names, COLLECT, FAVORITE and both state names among them, is typeM
     * itself.
     */
    public static final MessageTypes OBSERVER_LIST = LIST;
    public static final MessageTypes MUSIC_LISTS = LIST;
    public static final MessageTypes MUSIC_LIST = LIST;
    public static final MessageTypes OBSERVER_MUSIC_LIST = LIST;
    public static final MessageTypes TYPE_MUSIC_LIST_LISTENER = LIST;
    public static final MessageTypes LIST_OBSERVER = LIST;
    public static final MessageTypes COLLECT = LIST;
    public static final MessageTypes COLLECT_CHANGE = LIST;
    public static final MessageTypes FAVORITE = LIST;
    public static final MessageTypes STATE = LIST;
    public static final MessageTypes FALLBACK_STATE = LIST;
    /** QueueListener: downloads. */
    public static final MessageTypes DOWNLOAD = typeI;
    /**
     * These three names, like DOWNLOAD, are typeI.
     */
    public static final MessageTypes OBSERVER_DOWNLOAD = DOWNLOAD;
    public static final MessageTypes DOWNLOAD_OBSERVER = DOWNLOAD;
    public static final MessageTypes TYPE_QUEUE_LISTENER = DOWNLOAD;
    /** Login and user info. */
    public static final MessageTypes USER_INFO = new MessageTypes();
    /**
     * USER_INFO is a fresh instance apart from every typeX field, and its five aliases share it.
     */
    public static final MessageTypes LOGIN = USER_INFO;
    public static final MessageTypes typeLogin = USER_INFO;
    public static final MessageTypes typeUserInfo = USER_INFO;
    public static final MessageTypes OBSERVER_USER = USER_INFO;
    public static final MessageTypes OBSERVER_USERINFO = USER_INFO;
    /** AppObserver: the app's events (start-up finished, exit, network): typeF's observers. */
    public static final MessageTypes APP = typeF;
    /**
     * APP and its three aliases are typeF, so they all answer getValue through its override.
     */
    public static final MessageTypes OBSERVER_APP = APP;
    public static final MessageTypes NETWORK = APP;
    public static final MessageTypes NETWORK_STATE = APP;
    /** VipInfoListener. */
    public static final MessageTypes VIP = new MessageTypes();
    /**
     * VIP and VIP_INFO are one new instance.
     */
    public static final MessageTypes VIP_INFO = VIP;
    /** LoopListener: the play mode. */
    public static final MessageTypes LOOP = new MessageTypes();
    /** Server config updates (ConfMgrImpl). */
    public static final MessageTypes LOOP_LISTENER = new MessageTypes();
    /** Play position (seek). */
    public static final MessageTypes POSITION = new MessageTypes();
    /**
     * PLAY_POSITION is POSITION's only alias.
     */
    public static final MessageTypes PLAY_POSITION = POSITION;
    /**
     * FM through RESTART are each a separate plain instance, so FM and FM_PLAY_CONTROL do not
     * share a key.
     */
    public static final MessageTypes FM = new MessageTypes();
    public static final MessageTypes FM_PLAY_CONTROL = new MessageTypes();
    public static final MessageTypes RADIO = new MessageTypes();
    public static final MessageTypes NAME_CHANGED = new MessageTypes();
    public static final MessageTypes RESTART = new MessageTypes();
    /** Skin switches: the observers of app.support.SlotConstants.FIRST_SLOT. */
    public static final MessageTypes SKIN_CHANGED = new MessageTypes() {
        @Override
        public int getValue() {
            // Delegates on each call rather than copying once, so it follows FIRST_SLOT's current
            // value.
            return app.support.SlotConstants.FIRST_SLOT.getValue();
        }
    };
    /**
     * PAY_RESULT, CACHE_DIR, PRIMARY and SECONDARY are separate plain instances.
     */
    public static final MessageTypes PAY_RESULT = new MessageTypes();
    /** CacheDirChangedObserver: the storage root moved. */
    public static final MessageTypes CACHE_DIR = new MessageTypes();
    public static final MessageTypes PRIMARY = new MessageTypes();
    public static final MessageTypes SECONDARY = new MessageTypes();
}
