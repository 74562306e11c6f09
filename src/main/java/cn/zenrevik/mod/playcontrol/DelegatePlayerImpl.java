/*
 * Plays FM programmes through the remote play service while keeping its own copy of the FM list
 * and a current index. play replaces the list, checks the position, shares the list with the FM
 * data manager and calls playCurrent. playCurrent turns the current programme into a PlayContent
 * of content type 5 and sends it to the service; playNext and playPrev move the index around the
 * list first. continuePlay, pause, stop and getStatus address the service with the same type. init
 * registers for service connections and posts the current programme to FM_PLAY_CONTROL observers
 * on each connect.
 */
package cn.zenrevik.mod.playcontrol;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.fm.FMContent;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.PlayContentUtils;
import cn.zenrevik.bean.PlayContent;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.remote.AIDLPlayContentInterface;
import cn.zenrevik.service.BaseServiceConnection;
import cn.zenrevik.unkeep.service.remote.RemoteServiceConnection;
import managers.FmModules;
import player.callback.FmListener;

/**
 * Plays FM programmes by their stream address with the play service's extra player (type 5).
 */
public class DelegatePlayerImpl implements DelegatePlayer {
    private static final String TAG = "DelegatePlayer";
    /**
     * The content type and player type used in every service call here: play, resume, pause, stop
     * and getStatus.
     */
    private static final int TYPE_FM = 5;

    /**
     * This is a copy of the list last given to play, cleared and refilled on each play, so later
     * changes to the caller's list do not shift the index.
     */
    private final List<FMContent> fmList = new ArrayList<>();
    /**
     * Position of the current programme in fmList, or -1 when there is none; getCurrentFm returns
     * null unless 0 <= index < size.
     */
    private int index = -1;
    private Context context;

    private boolean inited;

    /** Joins the play service: each connection tells the FM observers the FM player is ready. */
    @Override
    public synchronized void init() {
        // Second and later calls return here, so each instance adds the connected listener only
        // once.
        if (inited) {
            return;
        }
        inited = true;
        RemoteServiceConnection connection = RemoteServiceConnection.getInstance();
        connection.addOnConnectedListener(new BaseServiceConnection.OnConnectedListener() {
            @Override
            public void onConnected() {
                notifyReady();
            }
        });
        // Covers a service that was already connected when init runs.
        if (connection.isConnected()) {
            notifyReady();
        }
    }

    private void notifyReady() {
        // Observers get getCurrentFm() at the moment the async call runs, which is null before any
        // successful play.
        MessageBus.getInstance().asyncNotify(MessageTypes.FM_PLAY_CONTROL, new MessageBus.TypedSubscriber<FmListener>() {
            @Override
            public void call() {
                ob.onFmLoaded(getCurrentFm());
            }
        });
    }

    @Override
    public void init(Context context) {
        this.context = context;
        init();
    }

    private AIDLPlayContentInterface service() {
        return RemoteServiceConnection.getInstance().getService();
    }

    @Override
    public synchronized boolean play(List<FMContent> list, int position) {
        fmList.clear();
        if (list != null) {
            fmList.addAll(list);
        }
        // The list is replaced even when the position is bad, but nothing becomes current; a null
        // or empty list has size 0, so every position fails.
        if (position < 0 || position >= fmList.size()) {
            index = -1;
            return false;
        }
        index = position;
        // The list is shared only after a valid position.
        FmModules.getFmDataManager().setFmList(fmList);
        return playCurrent();
    }

    private boolean playCurrent() {
        FMContent fm = getCurrentFm();
        AIDLPlayContentInterface service = service();
        // With no current programme or no connected service, nothing is sent and the result is
        // false.
        if (fm == null || service == null) {
            return false;
        }
        // The program manager hears of the change before the play request, so it is told even when
        // service.play then throws.
        FmModules.getProgramManager().onFmChanged(fm);
        Music music = new Music();
        music.name = fm.getProgramName();
        music.filePath = fm.getUrl();
        PlayContent content = PlayContentUtils.toPlayContent(music);
        content.contentType = TYPE_FM;
        try {
            service.play(content);
            return true;
        } catch (RemoteException e) {
            Logger2.error(TAG, "play", e);
            return false;
        }
    }

    @Override
    public synchronized boolean playNext() {
        if (fmList.isEmpty()) {
            return false;
        }
        // Wraps to the start: with 3 items, index 2 becomes 0, and an index of -1 becomes 0.
        index = (index + 1) % fmList.size();
        return playCurrent();
    }

    @Override
    public synchronized boolean playPrev() {
        if (fmList.isEmpty()) {
            return false;
        }
        // Adding the size keeps the value non-negative: index 0 of 3 gives (0 - 1 + 3) % 3 = 2.
        index = (index - 1 + fmList.size()) % fmList.size();
        return playCurrent();
    }

    @Override
    public boolean continuePlay() {
        AIDLPlayContentInterface service = service();
        if (service == null || getCurrentFm() == null) {
            return false;
        }
        // A paused programme is resumed; in any other status the current programme is sent to the
        // service again.
        if (getStatus() == PlayDelegate.Status.PAUSE) {
            try {
                service.resume(TYPE_FM);
                return true;
            } catch (RemoteException e) {
                Logger2.error(TAG, "resume", e);
                return false;
            }
        }
        return playCurrent();
    }

    @Override
    public void pause() {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        try {
            service.pause(TYPE_FM);
        } catch (RemoteException e) {
            Logger2.error(TAG, "pause", e);
        }
    }

    @Override
    public void stop() {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        try {
            service.stop(TYPE_FM);
        } catch (RemoteException e) {
            Logger2.error(TAG, "stop", e);
        }
    }

    @Override
    public PlayDelegate.Status getStatus() {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return PlayDelegate.Status.INIT;
        }
        try {
            int status = service.getStatus(TYPE_FM);
            // The service's integer is read as an ordinal of PlayDelegate.Status, so an
            // out-of-range value such as -1 falls back to INIT, as does a RemoteException.
            return status >= 0 && status < PlayDelegate.Status.values().length ? PlayDelegate.Status.values()[status]
                    : PlayDelegate.Status.INIT;
        } catch (RemoteException e) {
            return PlayDelegate.Status.INIT;
        }
    }

    @Override
    public synchronized FMContent getCurrentFm() {
        return index >= 0 && index < fmList.size() ? fmList.get(index) : null;
    }
}
