/*
 * Routes playback commands that arrive over a Binder interface to content play managers kept in a
 * SparseArray keyed by an int type, folding several content types onto one key. Most commands look
 * up their manager on the calling thread, log, and then post the real call through runInHandle to
 * the Handler given by setHandler, so manager work runs on that handler's thread in the order it
 * was posted. Getters and a few setters call the manager directly on the calling thread instead.
 * play and resume pause every other registered manager before starting their own, so only one type
 * plays at a time. Volume and mute go to the shared VolumeManager and are echoed to the
 * PlayerDelegate saved by setDelegate. Most methods first test a bit in SwordSwitches.switches1;
 * when the bit is set and SwordProxy reports the call as supported, the method stops there,
 * returning the proxy's result if it has one, and its own body is skipped.
 */
package cn.zenrevik.service.remote;

import android.media.AudioAttributes;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;

import cn.zenrevik.base.log.Logger;
import cn.zenrevik.base.util.VolumeManager;
import cn.zenrevik.bean.ContentPlayInfo;
import cn.zenrevik.bean.PlayContent;
import cn.zenrevik.mod.audioeffect.EqualizerItem;
import cn.zenrevik.service.effect.IEffectBean;
import cn.zenrevik.service.remote.manager.IBasePlayManager;
import cn.zenrevik.service.remote.manager.IContentPlayManager;
import cn.zenrevik.unkeep.service.downloader.DownloadManager;
import cn.zenrevik.unkeep.service.kwplayer.EffectPlayManager;
import cn.zenrevik.unkeep.service.kwplayer.TrialPlayManager;
import cn.zenrevik.unkeep.service.kwplayer.PrefetchPlayManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import player.PlayerDelegate;

public class AIDLPlayContentInterfaceImp extends AIDLPlayContentInterface.Stub {
    /**
     * Log tag shared by every log call here, including those made inside the posted runnables and
     * MyRunnable.
     */
    private static final String TAG = AIDLPlayContentInterfaceImp.class.getSimpleName();
    /**
     * Thread target for all posted manager work. It is assigned only by setHandler and must be set
     * before any method that reaches runInHandle, because runInHandle posts to it without a null
     * check.
     */
    private Handler handler;
    /**
     * Set by setDelegate and used directly by setVolume and setMute, so those two need setDelegate
     * to have run first; the same object is also handed to every registered manager.
     */
    private PlayerDelegate delegate;
    /**
     * Managers keyed by the type ints that callers pass in. Content-based calls reach this key
     * through getType, so one manager can serve several content types.
     */
    private SparseArray<IContentPlayManager> playManagers = new SparseArray<>();

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Registers or replaces the manager for a type. SparseArray.put overwrites an existing entry,
     * so registering the same type twice keeps only the second manager.
     */
    public void addPlayManager(int type, IContentPlayManager playManager) {
        byte[] switches1 = SwordSwitches.switches1;
        // When this bit is set and the proxy handles the call, the registration below is skipped.
        // Every guard of this shape below works the same way, with a different bit and call id per
        // method.
        if (switches1 != null && (switches1[1730] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{type, playManager}, this, 13846).isSupported) {
            return;
        }
        Logger.debug(TAG, "addPlayManager " + type + "," + playManager);
        playManagers.put(type, playManager);
    }

    /**
     * Connect notification required by the interface; nothing is done here.
     */
    @Override
    public void onConnect() throws RemoteException {

    }

    /**
     * Looks up the manager on the binder thread so a missing type is logged and dropped at once,
     * then posts the pause so it runs on the handler thread after any command already queued.
     */
    @Override
    public void pause(int type) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1737] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(type, this, 13904).isSupported) {
            return;
        }
        // Captured as final so the anonymous runnable can call it later; the lookup is not
        // repeated when the runnable runs.
        final IContentPlayManager playManager = getPlayManager(type);
        if (playManager == null) {
            Logger.info(TAG, "pause unsupported playManager: " + type);
            return;
        }

        Logger.info(TAG, "pause: " + type);

        // Posting rather than calling directly keeps manager calls on one thread and in arrival
        // order with play, resume, stop and seek.
        runInHandle(new Runnable() {
            @Override
            public void run() {
                // The posted runnable has its own guard, with `this` being the anonymous runnable,
                // so the queued pause can be skipped separately from the outer call.
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1714] >> 0 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13713).isSupported) {
                    return;
                }
                Logger.info(TAG, "pause run in handle");
                playManager.pause();
            }
        });
    }

    /**
     * Wraps the runnable in MyRunnable, which logs when it starts and ends, and posts it to
     * handler. Handler.post only enqueues the work, so callers return before the manager call has
     * run.
     */
    private void runInHandle(Runnable runnable) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1752] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(runnable, this, 14021).isSupported) {
            return;
        }
        Logger.info(TAG, "runInHandle: " + runnable);
        // handler is dereferenced here without a check, which is why setHandler has to come first.
        handler.post(new MyRunnable(runnable));
    }

    /**
     * type is final because the posted runnable also passes it to pauseOther.
     */
    @Override
    public void resume(final int type) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1738] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(type, this, 13909).isSupported) {
            return;
        }
        // A type with no registered manager is only logged; no work is posted and nothing is
        // reported back to the caller.
        final IContentPlayManager playManager = getPlayManager(type);
        if (playManager == null) {
            Logger.info(TAG, "resume unsupported playManager: " + type);
            return;
        }
        Logger.info(TAG, "resume: " + type);

        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1713] >> 6 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13711).isSupported) {
                    return;
                }
                Logger.info(TAG, "resume run in handle");
                // Pausing the others before resuming this one means that, once the posted work
                // runs, at most this manager is left playing. Because it runs inside the same
                // handler task, no other queued command can slip in between the two steps.
                pauseOther(type);
                playManager.resume();
            }
        });
    }

    /**
     * Walks every registered key and pauses each manager whose key differs from playType. Example:
     * with managers at keys 1 and 4, pauseOther(4) pauses only the manager at 1. It is called from
     * the posted parts of play and resume, so it runs on the handler thread.
     */
    private void pauseOther(int playType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1732] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(playType, this, 13861).isSupported) {
            return;
        }
        // Size is read once; the loop does not add or remove entries, so the index range stays
        // valid while it runs.
        int size = playManagers.size();
        for (int i = 0; i < size; i++) {
            int type = playManagers.keyAt(i);
            if (type != playType) {
                // Fetched by key rather than valueAt, and null entries are skipped, so a type
                // mapped to null is passed over.
                IContentPlayManager playManager = playManagers.get(type);
                if (playManager != null) {
                    playManager.pause();
                }
            }
        }
    }

    // 停止其他不为playType的管理类播放
    private void stopOther(int playType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1733] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(playType, this, 13866).isSupported) {
            return;
        }
        // Same key walk as pauseOther, but each other manager is stopped instead of paused, which
        // is heavier than a pause.
        int size = playManagers.size();
        for (int i = 0; i < size; i++) {
            int type = playManagers.keyAt(i);
            if (type != playType) {
                IContentPlayManager playManager = playManagers.get(type);
                if (playManager != null) {
                    playManager.stop();
                }
            }
        }
    }

    /**
     * Same lookup, log and post pattern as pause; the stop runs on the handler thread in order
     * with the other queued commands.
     */
    @Override
    public void stop(int type) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1737] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(type, this, 13899).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(type);
        if (playManager == null) {
            Logger.info(TAG, "stop unsupported playManager: " + type);
            return;
        }

        Logger.info(TAG, "stop: " + type);

        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1712] >> 4 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13701).isSupported) {
                    return;
                }
                Logger.info(TAG, "stop run in handle");
                playManager.stop();
            }
        });
    }

    /**
     * Resolves a type to its manager. When the proxy handles the call, its result is used as the
     * manager; otherwise the SparseArray lookup decides. A missing type returns null after a
     * warning, and each caller chooses how to treat that null.
     */
    private IContentPlayManager getPlayManager(int type) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1731] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(type, this, 13852);
            if (result.isSupported) {
                return (IContentPlayManager) result.result;
            }
        }
        // SparseArray.get returns null for an absent key, which is the only case that triggers the
        // warning below.
        IContentPlayManager playManager = playManagers.get(type);
        if (playManager == null) {
            Logger.warn(TAG, "getPlayManager(" + type + ") is null");
        }
        return playManager;
    }

    /**
     * Plays one content item. The item is checked for null, its content type is folded to a
     * manager key by getType, and the play is posted, where the other managers are paused first.
     */
    @Override
    public void play(final PlayContent content) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1735] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(content, this, 13881).isSupported) {
            return;
        }
        // Null content is rejected before getType reads content.contentType.
        if (content == null) {
            Logger.error(TAG, "playProcess -> play -> content is null");
            return;
        }
        // Example: content with contentType 2 maps to key 1, so the manager registered under 1
        // plays it. A contentType of 5 stays 5 and needs its own manager.
        final int type = getType(content);
        final IContentPlayManager playManager = getPlayManager(type);
        if (playManager == null) {
            Logger.error(TAG, "playProcess -> play ->  unsupported playManager: " + type);
            return;
        }
        Logger.info(TAG, "playProcess -> play ->  content: " + content);
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1710] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13682).isSupported) {
                    return;
                }
                Logger.info(TAG, "playProcess -> play ->  run in handle");
                // Pause the others first so the new item does not overlap audio from another
                // manager. Both steps share one handler task, so they happen back to back.
                pauseOther(type);
                playManager.play(content);
            }
        });
    }

    /**
     * Unlike the posted commands, this calls the manager directly on the binder thread, with no
     * null check on the lookup, so a manager must already be registered for type.
     */
    @Override
    public void closeUltimateSound(int type) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1752] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(type, this, 14017).isSupported) {
            return;
        }
        IContentPlayManager playManager = getPlayManager(type);
        playManager.closeUltimateSound();
    }

    /**
     * Direct call on the binder thread, like closeUltimateSound; relies on a manager being
     * registered for type.
     */
    @Override
    public void openUltimateSound(int type) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1752] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(type, this, 14019).isSupported) {
            return;
        }
        IContentPlayManager playManager = getPlayManager(type);
        playManager.openUltimateSound();
    }

    /**
     * The getters that follow read from the manager on the binder thread rather than through the
     * handler, so the value reflects the manager's state at call time, even if posted commands
     * such as seek are still queued.
     */
    @Override
    public int getStatus(int type) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1739] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(type, this, 13917);
            if (result.isSupported) {
                // The proxy result is cast to Integer and unboxed for the int return; a null
                // result would fail at the unboxing.
                return (Integer) result.result;
            }
        }
        // No null check on the lookup here, so the type must already be registered.
        return getPlayManager(type).getStatus();
    }

    /**
     * Same direct-read pattern as getStatus; the proxy's Integer result is unboxed when the proxy
     * handles the call.
     */
    @Override
    public int getDuration(int type) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1739] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(type, this, 13919);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getPlayManager(type).getDuration();
    }

    /**
     * Current playback position, read straight from the manager on the binder thread.
     */
    @Override
    public int getCurrentPos(int type) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1740] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(type, this, 13921);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getPlayManager(type).getCurrentPos();
    }

    /**
     * Buffered position, read straight from the manager on the binder thread.
     */
    @Override
    public int getBufferPos(int type) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1740] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(type, this, 13924);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getPlayManager(type).getBufferPos();
    }

    /**
     * Preparation progress, read straight from the manager on the binder thread.
     */
    @Override
    public int getPreparingPercent(int type) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1740] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(type, this, 13926);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getPlayManager(type).getPreparingPercent();
    }

    /**
     * pos is final so the posted runnable can pass it to the manager when it runs.
     */
    @Override
    public void seek(int type, final int pos) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1739] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{type, pos}, this, 13913).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(type);
        if (playManager == null) {
            Logger.info(TAG, "seek unsupported playManager: " + type);
            return;
        }

        Logger.info(TAG, "seek: " + type + " pos: " + pos);

        // The seek is queued behind earlier posted commands, so a seek sent right after play
        // applies once that play has run on the handler thread.
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1713] >> 7 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13712).isSupported) {
                    return;
                }
                Logger.info(TAG, "seek run in handle");
                playManager.seek(pos);
            }
        });
    }

    /**
     * Asks the RemoteServiceWrap singleton to stop the service, on the calling thread; no manager
     * is stopped or released here.
     */
    @Override
    public void killYourself() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1734] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13875).isSupported) {
            return;
        }
        Logger.info(TAG, "killYourself");
        RemoteServiceWrap.getInstance().stopSelf();
    }

    // Content types 1, 2, 3, 7 and 8 share the manager registered for type 1
    private int getType(PlayContent content) {
        // Only contentType is read; the content object has to be non-null, which play checks
        // before calling this.
        int contentType = content.contentType;
        // Example: contentType 8 returns 1 and contentType 1 returns 1, while contentType 4 is
        // returned unchanged as 4.
        if (contentType == 3 || contentType == 2 || contentType == 8 || contentType == 7 || contentType == 1) {
            return 1;
        }
        return contentType;
    }

    /**
     * Queues a prefetch for a content item on the manager its content type maps to, but only when
     * that manager is a PrefetchPlayManager.
     */
    @Override
    public void prefetch(final PlayContent content) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1735] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(content, this, 13886).isSupported) {
            return;
        }
        // Same content-type folding as play, so prefetch and play for the same content reach the
        // same manager.
        final int type = getType(content);
        final IContentPlayManager playManager = getPlayManager(type);
        if (playManager == null) {
            Logger.info(TAG, "cancelPrefetch unsupported playManager: " + type);
            return;
        }
        Logger.info(TAG, "prefetch content: " + content);

        // The capability check happens before posting, so the cast inside the runnable only ever
        // runs on a PrefetchPlayManager.
        if (checkNotSupportPrefetch(playManager)) {
            return;
        }

        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1712] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13698).isSupported) {
                    return;
                }
                Logger.info(TAG, "prefetch run in handle");
                ((PrefetchPlayManager) playManager).prefetch(content);
            }
        });
    }

    /**
     * Ties this process's lifetime to the client: once the caller's binder dies, this process
     * shuts itself down.
     */
    @Override
    public void setClient(final IBinder binder) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1756] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(binder, this, 14052).isSupported) {
            return;
        }

        try {
            // Android's linkToDeath throws RemoteException when the target binder is already dead;
            // that case ends in the catch below with only a stack trace, and no recipient is
            // registered.
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    byte[] switches = SwordSwitches.switches1;
                    if (switches != null && (switches[1712] >> 2 & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 13699).isSupported) {
                        return;
                    }

                    Logger.error(TAG, "binder died");

                    // Unlinks the recipient so it is not held by the dead binder, and does this
                    // before the process is taken down.
                    binder.unlinkToDeath(this, 0);

                    // Downloads are stopped first, while the process is still alive to do it.
                    DownloadManager.stopAll();

                    // Kills this process by its own pid; System.exit follows as a second way to
                    // end the VM.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a manager key directly, not content, so no getType folding is applied here.
     */
    @Override
    public void cancelPrefetch(final int type) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1736] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(type, this, 13894).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(type);
        if (playManager == null) {
            Logger.info(TAG, "cancelPrefetch unsupported playManager: " + type);
            return;
        }

        Logger.info(TAG, "cancelPrefetch: " + type);

        // A manager that cannot prefetch is logged and skipped, and nothing is posted, so the cast
        // inside run is safe.
        if (checkNotSupportPrefetch(playManager)) {
            return;
        }

        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1712] >> 6 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13703).isSupported) {
                    return;
                }
                Logger.info(TAG, "cancelPrefetch run in handle");
                ((PrefetchPlayManager) playManager).cancelPrefetch();
            }
        });
    }

    /**
     * Stores the delegate at once on the binder thread, so setVolume and setMute can use it right
     * away, then posts the step that hands it to every manager.
     */
    @Override
    public void setDelegate(final PlayerDelegate delegate) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1734] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(delegate, this, 13878).isSupported) {
            return;
        }
        Logger.info(TAG, "setDelegate: " + delegate);
        this.delegate = delegate;
        // 设置到管理类
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1700] >> 4 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13605).isSupported) {
                    return;
                }
                // Nothing is done when no managers are registered.
                if (playManagers == null || playManagers.size() <= 0) {
                    return;
                }
                // valueAt walks all entries by index, skipping null values. Only managers
                // registered when this task runs receive the delegate; a manager added later
                // through addPlayManager is not updated here.
                for (int i = 0; i < playManagers.size(); i++) {
                    IContentPlayManager manager = playManagers.valueAt(i);
                    if (manager != null) {
                        manager.setDelegate(delegate);
                        Logger.info(TAG, manager + "setDelegate: " + delegate);
                    }
                }
            }
        });
    }

    /**
     * The flag is final so the posted runnable can pass it to the manager on the handler thread.
     */
    @Override
    public void setPauseFailed(int type, final boolean isPuaseFailed) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1750] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{type, isPuaseFailed}, this, 14003).isSupported) {
            return;
        }
        // Missing types are logged and dropped without posting anything.
        final IContentPlayManager playManager = getPlayManager(type);
        if (playManager == null) {
            Logger.info(TAG, "setPauseFailed unsupported playManager: " + type);
            return;
        }
        Logger.info(TAG, "setPauseFailed: " + type);
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1710] >> 2 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13683).isSupported) {
                    return;
                }
                Logger.info(TAG, "setPauseFailed run in handle");
                playManager.setPauseFailed(isPuaseFailed);
            }
        });
    }

    /**
     * The attributes object is captured and applied later on the handler thread, in order with the
     * other posted commands.
     */
    @Override
    public void setAudioAttributes(int type, final AudioAttributes audioattributes) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1750] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{type, audioattributes}, this, 14008).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(type);
        if (playManager == null) {
            Logger.info(TAG, "setAudioAttributes unsupported playManager: " + type);
            return;
        }
        Logger.info(TAG, "setAudioAttributes: " + type);
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1710] >> 3 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13684).isSupported) {
                    return;
                }
                Logger.info(TAG, "setAudioAttributes run in handle");
                playManager.setAudioAttributes(audioattributes);
            }
        });
    }

    /**
     * Direct call on the binder thread with no null check on the lookup, so the type must be
     * registered.
     */
    @Override
    public void setFFTDataEnable(int type, boolean enable) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1751] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{type, enable}, this, 14016).isSupported) {
            return;
        }
        getPlayManager(type).setFFTDataEnable(enable);
    }

    /**
     * Returns the manager's audio session id straight from the binder thread, without a null check
     * on the lookup.
     */
    @Override
    public int getAudioSessionId(int type) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1751] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(type, this, 14015);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getPlayManager(type).getAudioSessionId();
    }

    /**
     * The three fade values are captured as finals and passed unchanged to the manager when the
     * posted task runs.
     */
    @Override
    public void setAudioFadeout(int type, final long startTime, final long endTime, final int step) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1751] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{type, startTime, endTime, step}, this, 14011).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(type);
        if (playManager == null) {
            Logger.info(TAG, "setAudioFadeout unsupported playManager: " + type);
            return;
        }

        Logger.info(TAG, "setAudioFadeout: " + type);
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1711] >> 5 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13694).isSupported) {
                    return;
                }
                Logger.info(TAG, "setAudioFadeout run in handle");
                playManager.setAudioFadeout(startTime, endTime, step);
            }
        });
    }

    /**
     * Returns the trial start time from the manager. It gives 0 when no manager is registered for
     * type or when that manager is not a TrialPlayManager, so 0 can mean either "no trial" or
     * "start at zero".
     */
    @Override
    public int getTryBegainTime(int type) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1749] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(type, this, 13997);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        final IContentPlayManager playManager = getPlayManager(type);
        if (playManager == null) {
            Logger.info(TAG, "setStreamType unsupported playManager: " + type);
            return 0;
        }
        // Only TrialPlayManager exposes trial times; any other manager type falls through to 0.
        if (playManager instanceof TrialPlayManager) {
            return ((TrialPlayManager) playManager).getTryBeginTime();
        }

        return 0;
    }

    /**
     * Mirror of getTryBegainTime for the trial end time, with the same 0 fallbacks for a missing
     * or non-trial manager.
     */
    @Override
    public int getTryEndTime(int type) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1750] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(type, this, 14002);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        final IContentPlayManager playManager = getPlayManager(type);
        if (playManager == null) {
            Logger.info(TAG, "setStreamType unsupported playManager: " + type);
            return 0;
        }
        if (playManager instanceof TrialPlayManager) {
            return ((TrialPlayManager) playManager).getTryEndTime();
        }

        return 0;
    }

    /**
     * The stream type is captured as final and applied on the handler thread.
     */
    @Override
    public void setStreamType(int type, final int streamType) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1749] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{type, streamType}, this, 13993).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(type);
        if (playManager == null) {
            Logger.info(TAG, "setStreamType unsupported playManager: " + type);
            return;
        }

        Logger.info(TAG, "setStreamType: " + type);
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1708] >> 7 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13672).isSupported) {
                    return;
                }
                Logger.info(TAG, "setStreamType run in handle");
                playManager.setStreamType(streamType);
            }
        });
    }

    /**
     * Volume is global, not per type: it goes to the VolumeManager singleton and is then reported
     * through the delegate, which must already be set.
     */
    @Override
    public void setVolume(final int volume) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1741] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(volume, this, 13932).isSupported) {
            return;
        }
        VolumeManager.getInstance().setVolume(volume);

        // 代理一把播放器状态
        if (volume == 0) {
            delegate.onMuteChanged(true);
        }
        delegate.onVolumeChanged(volume);
    }

    /**
     * Applies the mute state globally, reports it, and on unmute also reports the restored volume
     * so the client can refresh both values.
     */
    @Override
    public void setMute(boolean mute) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1742] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(mute, this, 13937).isSupported) {
            return;
        }
        VolumeManager.getInstance().setMute(mute);
        delegate.onMuteChanged(mute);
        if (!mute) {
            // Goes through getVolume, so its guard and the VolumeManager value decide which volume
            // is reported.
            delegate.onVolumeChanged(getVolume());
        }
    }

    /**
     * Global maximum volume from VolumeManager; not tied to any manager type.
     */
    @Override
    public int getMaxVolume() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1741] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 13929);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return VolumeManager.getInstance().getMaxVolume();
    }

    /**
     * Global mute state; the proxy's result is cast to Boolean and unboxed when it handles the
     * call.
     */
    @Override
    public boolean isMute() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1741] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 13934);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return VolumeManager.getInstance().isMute();
    }

    /**
     * Global current volume from VolumeManager, also used by setMute after an unmute.
     */
    @Override
    public int getVolume() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1741] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 13931);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return VolumeManager.getInstance().getVolume();
    }

    /**
     * Here i is the manager key, used the same way as type in the other methods; the rate is
     * applied on the handler thread.
     */
    @Override
    public void setPlayerVolumeRate(int i, final float rate) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1748] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{i, rate}, this, 13988).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "setPlayerVolumeRate unsupported playManager: " + i);
            return;
        }

        Logger.info(TAG, "setPlayerVolumeRate: " + i);
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1709] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13674).isSupported) {
                    return;
                }
                Logger.info(TAG, "setPlayerVolumeRate run in handle");
                playManager.setPlayerVolumeRate(rate);
            }
        });
    }

    /**
     * Returns the manager's play log info synchronously, or null when no manager is registered for
     * i.
     */
    @Override
    public ContentPlayInfo getPlayLogInfo(int i) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1742] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(i, this, 13938);
            if (result.isSupported) {
                return (ContentPlayInfo) result.result;
            }
        }
        final IContentPlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "getPlayLogInfo unsupported playManager: " + i);
            return null;
        }

        ContentPlayInfo playLogInfo = playManager.getPlayLogInfo();
        Logger.info(TAG, "getPlayLogInfo(" + i + ") " + playLogInfo);
        return playLogInfo;
    }

    /**
     * Effect setters like this one check that the manager is an EffectPlayManager before posting,
     * so the cast in run cannot fail; an unsupported manager is logged and nothing is posted.
     */
    public void set3DSoundParam(int i, final String opend) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1747] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{i, opend}, this, 13982).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "set3DSoundParam unsupported playManager: " + i);
            return;
        }
        Logger.info(TAG, "set3DSoundParam: " + i);
        // A true result means "not supported" and ends the call here.
        if (checkNotSupportEffect(playManager)) {
            return;
        }
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1706] >> 6 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13655).isSupported) {
                    return;
                }
                Logger.info(TAG, "set3DSoundParam run in handle");
                ((EffectPlayManager) playManager).set3DSoundParam(opend);
            }
        });
    }

    /**
     * Same check-then-post pattern as set3DSoundParam, passing the enable flag to the effect
     * manager.
     */
    public void set3DSoundEnable(int i, final boolean enable) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1746] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{i, enable}, this, 13971).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "set3DSoundEnable unsupported playManager: " + i);
            return;
        }
        Logger.info(TAG, "set3DSoundEnable: " + i);
        if (checkNotSupportEffect(playManager)) {
            return;
        }
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1900] >> 3 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 15204).isSupported) {
                    return;
                }
                Logger.info(TAG, "set3DSoundEnable run in handle");
                ((EffectPlayManager) playManager).set3DSoundEnable(enable);
            }
        });
    }

    /**
     * Captures both the channel and the flag and applies them together on the handler thread.
     */
    public void set3DSoundChannel(int i, final int channel, final boolean enable) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1747] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{i, channel, enable}, this, 13978).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "set3DSoundChannel unsupported playManager: " + i);
            return;
        }

        Logger.info(TAG, "set3DSoundChannel: " + i);
        if (checkNotSupportEffect(playManager)) {
            return;
        }
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1707] >> 5 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13662).isSupported) {
                    return;
                }
                Logger.info(TAG, "set3DSoundChannel run in handle");
                ((EffectPlayManager) playManager).set3DSoundChannel(channel, enable);
            }
        });
    }

    /**
     * The equalizer item is captured and applied later on the handler thread, only for an
     * EffectPlayManager.
     */
    public void setEqualizer(int i, final EqualizerItem eqItem) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1742] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{i, eqItem}, this, 13941).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "setEqulizer unsupported playManager: " + i);
            return;
        }
        Logger.info(TAG, "setEqulizer: " + i);
        if (checkNotSupportEffect(playManager)) {
            return;
        }
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1714] >> 3 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13716).isSupported) {
                    return;
                }
                Logger.info(TAG, "setEqulizer run in handle");
                ((EffectPlayManager) playManager).setEqualizer(eqItem);
            }
        });
    }

    /**
     * Effect strength, applied on the handler thread after the EffectPlayManager check.
     */
    public void setStrength(int i, final int strength) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1743] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{i, strength}, this, 13947).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "setStrength unsupported playManager: " + i);
            return;
        }

        Logger.info(TAG, "setStrength: " + i);
        if (checkNotSupportEffect(playManager)) {
            return;
        }
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1703] >> 2 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13627).isSupported) {
                    return;
                }
                Logger.info(TAG, "setStrength run in handle");
                ((EffectPlayManager) playManager).setStrength(strength);
            }
        });
    }

    /**
     * Bass strength, applied on the handler thread after the EffectPlayManager check.
     */
    public void setBassStrength(int i, final int strength) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1743] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{i, strength}, this, 13952).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "setBassStrength unsupported playManager: " + i);
            return;
        }

        Logger.info(TAG, "setBassStrength: " + i);
        if (checkNotSupportEffect(playManager)) {
            return;
        }
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1704] >> 0 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13633).isSupported) {
                    return;
                }
                Logger.info(TAG, "setBassStrength run in handle");
                ((EffectPlayManager) playManager).setBassStrength(strength);
            }
        });
    }

    /**
     * Visualizer strength, applied on the handler thread after the EffectPlayManager check.
     */
    public void setVisualizerStrength(int i, final int strength) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1744] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{i, strength}, this, 13958).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "setVisualizerStrength unsupported playManager: " + i);
            return;
        }

        Logger.info(TAG, "setVisualizerStrength: " + i);
        if (checkNotSupportEffect(playManager)) {
            return;
        }
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1703] >> 7 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13632).isSupported) {
                    return;
                }
                Logger.info(TAG, "setVisualizerStrength run in handle");
                ((EffectPlayManager) playManager).setVisualizerStrength(strength);
            }
        });
    }

    /**
     * Still gated by the EffectPlayManager check, even though the posted call below goes through
     * the base interface without a cast.
     */
    public void setVoiceBalance(int i, final int left, final int right) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1745] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{i, left, right}, this, 13962).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "setVoiceBalance unsupported playManager: " + i);
            return;
        }
        Logger.info(TAG, "setVoiceBalance: " + i);
        if (checkNotSupportEffect(playManager)) {
            return;
        }
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1706] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13650).isSupported) {
                    return;
                }
                Logger.info(TAG, "setVoiceBalance run in handle");
                // Left and right are passed together, so the two channel values are set in one
                // manager call.
                playManager.setVoiceBalance(left, right);
            }
        });
    }

    /**
     * Spectrum output toggle, posted only for an EffectPlayManager.
     */
    public void setSpectrumEnable(int i, final boolean enable) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1745] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{i, enable}, this, 13965).isSupported) {
            return;
        }
        final IContentPlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "setSpectrumEnable unsupported playManager: " + i);
            return;
        }
        Logger.info(TAG, "setSpectrumEnable: " + i);
        if (checkNotSupportEffect(playManager)) {
            return;
        }
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1962] >> 3 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 15700).isSupported) {
                    return;
                }
                Logger.info(TAG, "setSpectrumEnable run in handle");
                ((EffectPlayManager) playManager).setSpectrumEnable(enable);
            }
        });
    }

    /**
     * Applies the effect synchronously on the binder thread rather than posting it. Returns -1
     * when no manager is registered for i, and 0 both when the effect is applied and when the
     * manager cannot take effects.
     */
    @Override
    public int setEffect(int i, final IEffectBean effect) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1753] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{i, effect}, this, 14028);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        Logger.info(TAG, "setEffect: " + effect);
        final IContentPlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "setAudioFadeout unsupported playManager: " + i);
            return -1;
        }
        // An unsupported manager returns 0 here without calling setEffect.
        if (checkNotSupportEffect(playManager)) {
            return 0;
        }

        ((EffectPlayManager) playManager).setEffect(effect);
        return 0;
    }

    /**
     * Switches the player implementation inside the manager on the handler thread; unlike play,
     * the other managers are not paused.
     */
    @Override
    public void changePlayer(int i, final int playerType) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1753] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{i, playerType}, this, 14031).isSupported) {
            return;
        }
        Logger.info(TAG, "changePlayer: " + playerType);
        final IContentPlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "changePlayer unsupported playManager: " + i);
            return;
        }
        runInHandle(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1711] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13690).isSupported) {
                    return;
                }
                playManager.changePlayer(playerType);
            }
        });
    }

    /**
     * Returns -1 when no manager is registered, otherwise the manager's current player type, read
     * on the binder thread.
     */
    @Override
    public int getCurrentPlayerType(int i) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1754] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(i, this, 14034);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Held as the base interface type, since only base playback calls are needed here.
        final IBasePlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "setAudioFadeout unsupported playManager: " + i);
            return -1;
        }
        return playManager.getCurrentPlayerType();
    }

    /**
     * Speed is set directly on the binder thread, not posted, so it can take effect before earlier
     * queued commands have run.
     */
    @Override
    public void setSpeed(int i, final float speed) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1754] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{i, speed}, this, 14035).isSupported) {
            return;
        }
        final IBasePlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "setSpeed unsupported playManager: " + i);
            return;
        }
        playManager.setSpeed(speed);
    }

    /**
     * Falls back to 1.0f, normal speed, when no manager is registered for i.
     */
    @Override
    public float getSpeed(int i) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1754] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(i, this, 14039);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        final IBasePlayManager playManager = getPlayManager(i);
        if (playManager == null) {
            Logger.info(TAG, "getSpeed unsupported playManager: " + i);
            return 1.0f;
        }
        return playManager.getSpeed();
    }

    /**
     * Stops and then releases each registered manager on the calling thread. Each manager has its
     * own try block, so an exception from one does not stop the others from being released. The
     * map is not cleared afterwards.
     */
    public void release() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1753] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14025).isSupported) {
            return;
        }
        int size = playManagers.size();
        for (int i = 0; i < size; i++) {
            int key = playManagers.keyAt(i);
            IContentPlayManager playManager = playManagers.get(key);
            if (playManager != null) {
                try {
                    // Stop comes before release so playback is halted before the manager frees its
                    // resources.
                    playManager.stop();
                    playManager.release();
                } catch (Exception e) {
                    // fillInStackTrace only records the trace on the exception; it neither logs
                    // nor rethrows it.
                    e.fillInStackTrace();
                }
            }
        }
    }

    /**
     * Returns true when the manager is not a PrefetchPlayManager, meaning the caller must skip the
     * prefetch call; the proxy can override the answer.
     */
    private boolean checkNotSupportPrefetch(IContentPlayManager playManager) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1755] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(playManager, this, 14044);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!(playManager instanceof PrefetchPlayManager)) {
            Logger.error(TAG, "prefetch current PlayManager not support prefetch: " + playManager);
            return true;
        }
        return false;
    }

    /**
     * Returns true when the manager is not an EffectPlayManager; every effect setter returns early
     * on true, which keeps their casts valid.
     */
    private boolean checkNotSupportEffect(IContentPlayManager playManager) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1755] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(playManager, this, 14048);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!(playManager instanceof EffectPlayManager)) {
            Logger.error(TAG, "current PlayManager not support set effect: " + playManager);
            return true;
        }
        return false;
    }

    /**
     * Wrapper posted by runInHandle. It logs around the wrapped runnable so each queued command's
     * start and end can be matched in the log.
     */
    private class MyRunnable implements Runnable {
        private Runnable runnable;

        public MyRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            byte[] switches1 = SwordSwitches.switches1;
            // This guard is separate from the one inside the wrapped runnable; when it fires, the
            // wrapped command never runs.
            if (switches1 != null && (switches1[1714] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 13719).isSupported) {
                return;
            }
            Logger.info(TAG, "runnable start " + this.runnable);
            // A null wrapped runnable is skipped, but both log lines are still written.
            if (this.runnable != null) {
                this.runnable.run();
            }
            Logger.info(TAG, "runnable stop " + this.runnable);
        }
    }
}
