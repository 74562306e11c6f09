package cn.zenrevik.service;

import android.os.Handler;
import android.os.Looper;

import app.messaging.MessageThread;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.mod.download.DownloadDelegate;
import cn.zenrevik.unkeep.service.downloader.BitrateLimits;
import cn.zenrevik.unkeep.service.downloader.DownloadManager;

/**
 * The app side of the download service: every call is handed to the service's DownloadManager on
 * the download thread. Task ids are handed out at once, so callers can match later callbacks.
 */
public class DownloadProxy {

    /** What a download is for; each kind has its own folder and strategy. */
    public enum DownType {
        PLAY,
        PREFETCH,
        SONG,
        VIDEO,
        DOWNMV
    }

    /** The queues of the service: one task runs at a time in each. */
    public enum DownGroup {
        MUSIC,
        DOWNLOAD,
        VIDEO;

        public static DownGroup of(DownType type) {
            switch (type) {
                case SONG:
                    return DOWNLOAD;
                case VIDEO:
                case DOWNMV:
                    return VIDEO;
                default:
                    return MUSIC;
            }
        }
    }

    /** Qualities in MusicQuality's order, so that an ordinal means the same in both. */
    public enum Quality {
        AUTO,
        FLUENT,
        HIGHQUALITY,
        PERFECT,
        LOSSLESS,
        HIRES,
        ZPGA,
        ZPLY,
        DB;

        /** The highest quality whose bitrate the given one reaches. */
        public static Quality fromBitrate(int bitrate) {
            Quality found = FLUENT;
            for (Quality q : new Quality[]{FLUENT, HIGHQUALITY, PERFECT, LOSSLESS, HIRES}) {
                if (BitrateLimits.getBitrate(q.toMusicQuality(), DownType.SONG) <= bitrate) {
                    found = q;
                }
            }
            return found;
        }

        public static Quality from(MusicQuality quality) {
            return quality == null ? AUTO : valueOf(quality.name());
        }

        public MusicQuality toMusicQuality() {
            return MusicQuality.valueOf(name());
        }
    }

    private final MessageThread thread;

    public DownloadProxy(MessageThread thread) {
        this.thread = thread;
    }

    /**
     * Queues a download and returns its task id. The delegate hears start, progress and finish;
     * listener is the play listener of a play or prefetch task, or null.
     */
    public int addDownTask(final Music music, final DownType type, final MusicQuality quality,
            final DownloadDelegate delegate, final Object listener) {
        final int id = DownloadManager.nextTaskId();
        post(new Runnable() {
            @Override
            public void run() {
                DownloadManager.getGroup(DownGroup.of(type)).submit(id, music, type, quality, delegate, listener);
            }
        });
        return id;
    }

    public void stopDownTask(final int taskId) {
        post(new Runnable() {
            @Override
            public void run() {
                DownloadManager.cancel(taskId);
            }
        });
    }

    /** Deletes the part file and the finished file of a song. */
    public void deleteDownCache(final Music music) {
        post(new Runnable() {
            @Override
            public void run() {
                DownloadManager.deleteDownCache(music);
            }
        });
    }

    /** Whether a finished file of the song in the quality (AUTO: any quality) exists. */
    public boolean syncCheckHasLocalFile(Music music, MusicQuality quality) {
        return DownloadManager.hasLocalFile(music, quality);
    }

    /**
     * A caller on another looper hands r on after its current message, so that it has kept the id
     * that addDownTask returned (DownloadMgrImpl's current task) before the task's first callback.
     */
    private void post(final Runnable r) {
        Looper caller = Looper.myLooper();
        if (thread == null || thread.getHandler() == null) {
            r.run();
        } else if (caller != null && caller != thread.getHandler().getLooper()) {
            new Handler(caller).post(new Runnable() {
                @Override
                public void run() {
                    thread.getHandler().post(r);
                }
            });
        } else {
            thread.getHandler().post(r);
        }
    }
}
