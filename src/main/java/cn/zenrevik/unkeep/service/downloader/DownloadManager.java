/*
 * Keeps one queue per download group and runs each queue's tasks one at a time through a core made
 * on first need; every queue change is posted to the download thread's handler, or run inline on
 * the caller when there is no handler. Callers submit, find or cancel tasks by id, and ids come
 * from one counter shared by all groups. Groups are created on first use under the class lock, and
 * snapshot() copies them so loops over groups run without holding it. A core reports the end of
 * its task through onTaskFinished, which starts the next waiting task. Local-file checks and cache
 * deletion read the file record kept by DownloadService.
 */
package cn.zenrevik.unkeep.service.downloader;

import android.os.Handler;
import android.text.TextUtils;

import app.messaging.MessageThread;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.mod.download.DownloadDelegate;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.Player;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The download service: one queue (Group) per DownGroup, each running one task at a time on the
 * download thread. Play tasks go before everything queued in their group.
 */
public final class DownloadManager {
    private static final String TAG = "DownloadManager";
    /**
     * Shared by every group, so ids from nextTaskId are unique across queues; getAndIncrement
     * hands them out as 1, 2, 3 even under concurrent calls.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);
    /**
     * Read and written only under the class lock, in getGroup, snapshot and release.
     */
    private static final Map<DownloadProxy.DownGroup, Group> groups = new EnumMap<>(DownloadProxy.DownGroup.class);
    /**
     * Read by post() and by each Group when it builds its core; while null, posted work runs on
     * the caller's thread.
     */
    private static MessageThread thread;

    private DownloadManager() {
    }

    public static void init(MessageThread messageThread) {
        setThreadHandler(messageThread);
    }

    public static synchronized void setThreadHandler(MessageThread messageThread) {
        thread = messageThread;
    }

    /** Stops every task and forgets the queues. */
    public static void release() {
        // stopAll only posts the stop work, so with a handler the map may be cleared before those
        // runs execute; each posted runnable holds its own Group, so it still stops it.
        stopAll();
        synchronized (DownloadManager.class) {
            groups.clear();
        }
    }

    public static void stopAll() {
        // Iterates a copy, so the class lock is not held while posting.
        for (final Group g : snapshot()) {
            post(new Runnable() {
                @Override
                public void run() {
                    g.stopAll();
                }
            });
        }
    }

    public static int nextTaskId() {
        return nextId.getAndIncrement();
    }

    /** A task for playing music in a quality; nothing is started. */
    public static app.download2.DownloadTask createTask(Music music, MusicQuality quality) {
        // Builds an app.download2.DownloadTask, not this package's DownloadTask, so the result is
        // not a type that submitTask accepts.
        app.download2.DownloadTask task = new app.download2.DownloadTask();
        task.music = music;
        task.quality = quality;
        return task;
    }

    public static synchronized Group getGroup(DownloadProxy.DownGroup group) {
        // The first request for a group creates its queue, and later calls return that same Group,
        // so all submits for a group share one waiting list and one core.
        Group g = groups.get(group);
        if (g == null) {
            g = new Group(group);
            groups.put(group, g);
        }
        return g;
    }

    /** Stops a task wherever it is (queued or running); its delegate hears nothing more. */
    public static void cancel(final int taskId) {
        // A task's group is not recorded, so the cancel is posted to every group; a group that
        // holds no such id changes nothing.
        for (final Group g : snapshot()) {
            post(new Runnable() {
                @Override
                public void run() {
                    g.cancel(taskId);
                }
            });
        }
    }

    /** Queues a task built elsewhere (its url or strategy already set). */
    public static int submitTask(DownloadProxy.DownGroup group, final DownloadTask task) {
        // -1 is DownloadTask's default, so only a task without an id gets a fresh one; a preset id
        // is kept as it is.
        if (task.taskId < 0) {
            task.taskId = nextTaskId();
        }
        // The group is fetched on the caller's thread, and the id is returned before the posted
        // enqueue may have run.
        final Group g = getGroup(group);
        post(new Runnable() {
            @Override
            public void run() {
                g.enqueue(task);
            }
        });
        return task.taskId;
    }

    public static DownloadTask findTask(int taskId) {
        // Runs on the caller's thread, not posted; the first group whose running task or waiting
        // list has the id wins.
        for (Group g : snapshot()) {
            DownloadTask t = g.find(taskId);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Whether the song's downloaded file exists at least in the quality (AUTO: any). */
    public static boolean hasLocalFile(Music music, MusicQuality quality) {
        if (music == null) {
            return false;
        }
        // Looks up the song's record (type 0); with no record, the Music's own filePath is checked
        // instead.
        DownloadService.TempFileInfo info = DownloadService.queryFileInfo(music.rid, 0);
        String path = info != null ? info.path : music.filePath;
        if (!DownloadService.isValidPath(path)) {
            return false;
        }
        // Without a record there is no bitrate to compare, so any valid file is enough.
        if (quality == null || quality == MusicQuality.AUTO || info == null) {
            return true;
        }
        // Example: if BitrateLimits gives 192 for the quality, a file recorded at 128 fails and
        // one recorded at 320 passes.
        return info.bitrate >= BitrateLimits.getBitrate(quality, DownloadProxy.DownType.SONG);
    }

    public static boolean isQualityDownloaded(Music music, MusicQuality quality) {
        return hasLocalFile(music, quality);
    }

    /** Deletes a song's part files and its downloaded file with their record. */
    public static void deleteDownCache(Music music) {
        if (music == null) {
            return;
        }
        DownloadService.TempFileInfo info = DownloadService.queryFileInfo(music.rid, 0);
        if (info != null) {
            DownloadService.deleteCache(info.path);
            DownloadService.deleteFileInfo(music.rid);
        }
        // A throwaway task lets the SONG strategy compute the temp path it would use for each
        // quality, so part files of every quality are removed.
        DownloadTask probe = new DownloadTask();
        probe.music = music;
        probe.downType = DownloadProxy.DownType.SONG;
        for (MusicQuality q : MusicQuality.values()) {
            probe.quality = q;
            probe.strategy = DownloadService.createStrategy(DownloadProxy.DownType.SONG);
            String temp = probe.strategy.getTempPath(probe);
            if (!TextUtils.isEmpty(temp)) {
                // A failed delete or a missing file is ignored.
                new File(temp).delete();
            }
        }
    }

    private static synchronized List<Group> snapshot() {
        // Callers iterate this copy without the lock, so groups added meanwhile don't affect a
        // running loop.
        return new ArrayList<>(groups.values());
    }

    private static void post(Runnable r) {
        // thread is read once into a local; with no thread or no handler the runnable runs
        // synchronously, so Group methods then run on the caller's thread.
        MessageThread t = thread;
        Handler h = t == null ? null : t.getHandler();
        if (h == null) {
            r.run();
        } else {
            h.post(r);
        }
    }

    /** One queue of the service; its methods other than submit run on the download thread. */
    public static final class Group implements Callback {
        private final DownloadProxy.DownGroup group;
        /**
         * Tasks not yet started; index 0 is the one runNext starts next.
         */
        private final List<DownloadTask> waiting = new ArrayList<>();
        /**
         * Made on the first runNext and reused for every later task of this group.
         */
        private DownloadCore core;

        Group(DownloadProxy.DownGroup group) {
            this.group = group;
        }

        /** Queues a download and returns its task id. */
        public int submit(Music music, DownloadProxy.DownType type, MusicQuality quality, DownloadDelegate delegate,
                Player listener) {
            // The id is returned at once while the enqueue is posted, so the caller can cancel it
            // even before it starts.
            int id = nextTaskId();
            submit(id, music, type, quality, delegate, listener);
            return id;
        }

        /** Queues a download under an id handed out before. */
        public void submit(int id, Music music, DownloadProxy.DownType type, MusicQuality quality,
                DownloadDelegate delegate, Object listener) {
            final DownloadTask task = new DownloadTask();
            task.taskId = id;
            task.music = music;
            task.downType = type;
            task.quality = quality;
            task.delegate = delegate;
            task.playListener = listener;
            // The strategy follows the DownType through DownloadService.createStrategy.
            task.strategy = DownloadService.createStrategy(type);
            post(new Runnable() {
                @Override
                public void run() {
                    enqueue(task);
                }
            });
        }

        void enqueue(DownloadTask task) {
            Logger2.info(TAG, group + " enqueue " + task.taskId + " " + task.downType);
            if (task.downType == DownloadProxy.DownType.PLAY) {
                // A new play task replaces whatever plays or prefetches in this queue.
                stopAll();
                // stopAll has just emptied waiting, so the play task is now its only entry.
                waiting.add(0, task);
            } else {
                waiting.add(task);
            }
            runNext();
        }

        private void runNext() {
            // && binds tighter than ||, so this returns while the core is busy or when nothing
            // waits; a busy core's next task is started later from onTaskFinished.
            if (core != null && core.isRunning() || waiting.isEmpty()) {
                return;
            }
            if (core == null) {
                // MUSIC gets a PartDownloader and every other group a plain DownloadCore; both
                // take this Group as callback and the group name as tag.
                core = group == DownloadProxy.DownGroup.MUSIC
                        ? new PartDownloader(thread, this, group.name())
                        : new DownloadCore(thread, this, group.name());
            }
            // Takes the head: a play task put at 0, or else the oldest queued task.
            core.start(waiting.remove(0));
        }

        void cancel(int taskId) {
            // Removes every waiting entry with the id, duplicates included.
            for (Iterator<DownloadTask> it = waiting.iterator(); it.hasNext(); ) {
                if (it.next().taskId == taskId) {
                    it.remove();
                }
            }
            if (core != null && core.getTask() != null && core.getTask().taskId == taskId) {
                // After stopping the running task, runNext starts the next waiting one if the core
                // no longer reports running.
                core.stop();
                runNext();
            }
        }

        void stopAll() {
            // Unlike cancel, no runNext follows, so only a later enqueue starts work again.
            waiting.clear();
            if (core != null) {
                core.stop();
            }
        }

        DownloadTask find(int taskId) {
            // The running task is checked first, then a copy of the waiting list.
            if (core != null && core.getTask() != null && core.getTask().taskId == taskId) {
                return core.getTask();
            }
            for (DownloadTask t : new ArrayList<>(waiting)) {
                if (t.taskId == taskId) {
                    return t;
                }
            }
            return null;
        }

        @Override
        public void onTaskFinished(DownloadCore finished, DownloadTask task) {
            // Starts the next waiting task whichever task has finished.
            runNext();
        }
    }
}
