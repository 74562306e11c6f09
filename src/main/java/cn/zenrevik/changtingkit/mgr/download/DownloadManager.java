/*
 * Keeps chapter downloads in an insertion-ordered map keyed by chapter rid and runs at most one of
 * them at a time. addTask sends the chapter through the static verify charge check. When the check
 * passes, the task gets a fresh int taskId, is written to the download table and announced, and
 * startNext hands the first Waiting task to a ChapterDownloader made on first use. The
 * downloader's stub callbacks find the task by taskId and move it to Downloading, Finished or
 * Failed, while onTaskFinished clears current on the main handler and starts the next task. Public
 * readers call load() first, which fills the map from the table once the database helper is
 * initialised.
 */
package cn.zenrevik.changtingkit.mgr.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.App2;
import app.message.MessageCenter;
import app.message.MessageType;
import app.messaging.MessageThread;

import cn.zenrevik.base.download.DownloadCore;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.changtingkit.core.play.download.DownloadTask;
import cn.zenrevik.changtingkit.db.DatabaseHelper;
import cn.zenrevik.changtingkit.service.AidlDownloadDelegate;
import cn.zenrevik.changtingkit.service.PlayDelegate;
import cn.zenrevik.changtingkit.verify.ChargeVerifier;
import cn.zenrevik.changtingkit.verify.ChargeVerifyTask;
import cn.zenrevik.changtingkit.verify.VerifyListener;
import cn.zenrevik.changtingkit.verify.VerifyRequest;
import cn.zenrevik.mod.download.DownloadState;

import com.google.gson.Gson;

import observer.ChapterCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads of audiobook chapters: one at a time, in the order they were added. A chapter is
 * downloaded only when the charge check allows it. Tasks and finished chapters are kept in the
 * kit's database; listeners (ChapterCallback, MessageType.TYPE_I) hear every change on the main
 * thread.
 */
public final class DownloadManager implements DownloadCore.Listener<DownloadTask> {
    private static final String TAG = "CtDownloadManager";
    /** The chapter needs the audiobook VIP. */
    public static final int ERR_NEED_VIP = -5;
    /** The chapter must be bought. */
    public static final int ERR_NEED_BUY = -6;
    /** The whole book must be bought. */
    public static final int ERR_NEED_ALBUM = -7;
    /** The charge check could not be made. */
    public static final int ERR_CHECK_FAILED = -8;

    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Keyed by chapter rid, so there is one task per chapter; insertion order (row order after
     * load) decides which Waiting task startNext picks first.
     */
    private final Map<Long, DownloadTask> tasks = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    /**
     * Created together with the downloader in downloader() and not replaced afterwards.
     */
    private MessageThread thread;
    private ChapterDownloader downloader;
    /**
     * The task handed to the downloader, or null when none runs; startNext starts nothing while it
     * is set, so pause, deleteTask and onTaskFinished must clear it for the queue to move on.
     */
    private DownloadTask current;
    /**
     * Set by the first load() that finds the database ready, so the table is read at most once per
     * process.
     */
    private boolean loaded;
    /**
     * Counts up from 1 within this process; the downloader reports tasks by this int rather than
     * by rid, and ids are handed out again on every load, so they are never stored.
     */
    private int nextTaskId = 1;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Adds a chapter's download (after its charge check); start false only records it. */
    public void addTask(final BookBean book, final ChapterBean chapter, final boolean start) {
        load();
        // A chapter that already has a task, in any state, is ignored; paused or failed tasks go
        // through resumeTask instead.
        if (chapter == null || tasks.containsKey(chapter.mRid)) {
            return;
        }
        ChargeVerifyTask check = new ChargeVerifyTask(book, chapter, 1) {
            @Override
            public void onChaptersFailed(List<ChapterBean> chapters) {
                // The refusal code comes from the chapter's pay type (see errorOf), not from
                // anything in the check's answer.
                notifyError(chapter, errorOf(chapter), "no download right");
            }

            @Override
            public void onChaptersVerified(List<ChapterBean> chapters) {
                DownloadTask task = new DownloadTask(book, chapter);
                task.taskId = nextTaskId++;
                // With start false the task is stored Paused, and startNext passes over it until
                // resumeTask makes it Waiting.
                task.state = start ? DownloadState.Waiting : DownloadState.Paused;
                // The task must be in the map before save, because save skips tasks the map does
                // not hold.
                tasks.put(task.rid, task);
                save(task);
                notifyLoaded(task);
                startNext();
            }

            @Override
            public void onError(PlayDelegate.ErrorCode code) {
                notifyError(chapter, ERR_CHECK_FAILED, code.name());
            }

            @Override
            public void onVerifyStart() {
            }
        };
        verify(check, "download");
    }

    /** Runs a charge check and hands the answer to the task (on the main thread). */
    public static void verify(final ChargeVerifyTask task, String name) {
        // The verifier runs on a new thread of its own; the listener forwards failure to
        // onChaptersFailed and success to onChaptersVerified, each with the task's own chapter
        // list.
        VerifyRequest request = new VerifyRequest(name, task);
        ChargeVerifier verifier = new ChargeVerifier("", "", request, new VerifyListener() {
            @Override
            public void onFailure(VerifyRequest r) {
                task.onChaptersFailed(task.getChapters());
            }

            @Override
            public void onStart(VerifyRequest r) {
                task.onVerifyStart();
            }

            @Override
            public void onSuccess(VerifyRequest r, ChargeVerifier v) {
                task.onChaptersVerified(task.getChapters());
            }
        });
        new Thread(verifier, "ChargeVerifier").start();
    }

    /**
     * PAY_BUY gives -6, PAY_VIP and PAY_SVIP give -5, and any other pay type gives -7 (whole
     * book).
     */
    private static int errorOf(ChapterBean chapter) {
        switch (chapter.mPayType) {
            case ChapterBean.PAY_BUY:
                return ERR_NEED_BUY;
            case ChapterBean.PAY_VIP:
            case ChapterBean.PAY_SVIP:
                return ERR_NEED_VIP;
            default:
                return ERR_NEED_ALBUM;
        }
    }

    public DownloadTask getTask(long rid) {
        load();
        return tasks.get(rid);
    }

    /** Starts (again) a paused or failed task. */
    public void resumeTask(DownloadTask task, boolean start) {
        // Finished tasks are left alone; with start false a failed task only becomes Paused.
        if (task == null || task.state == DownloadState.Finished) {
            return;
        }
        task.state = start ? DownloadState.Waiting : DownloadState.Paused;
        save(task);
        notifyChanged(task);
        startNext();
    }

    public void pause(DownloadTask task) {
        if (task == null || task.state == DownloadState.Finished) {
            return;
        }
        // Stopping the running task and clearing current lets startNext below move on to the next
        // Waiting task.
        if (task == current) {
            downloader.stop();
            current = null;
        }
        task.state = DownloadState.Paused;
        save(task);
        notifyChanged(task);
        startNext();
    }

    /** Removes a task and its files. */
    public boolean deleteTask(DownloadTask task) {
        load();
        // Removing the task from the map first makes later save calls for it, for example from
        // late downloader callbacks, do nothing, so the deleted row is not written back.
        if (task == null || tasks.remove(task.rid) == null) {
            return false;
        }
        if (task == current) {
            downloader.stop();
            current = null;
        }
        deleteFiles(task);
        // The row is matched by rid, after the files are gone; listeners then hear the change with
        // the removed task object.
        db().delete(DatabaseHelper.TABLE_DOWNLOAD, "rid=?", new String[]{String.valueOf(task.rid)});
        notifyChanged(task);
        startNext();
        return true;
    }

    /** The tasks not finished yet. */
    public List<DownloadTask> getDownloadingTasks() {
        load();
        List<DownloadTask> out = new ArrayList<>();
        for (DownloadTask t : tasks.values()) {
            if (t.state != DownloadState.Finished) {
                out.add(t);
            }
        }
        return out;
    }

    public ChapterBean getChapterBean(DownloadTask task) {
        return task == null ? null : task.chapter;
    }

    /** The books with at least one finished chapter, in the order they were first downloaded. */
    public List<BookBean> getDownloadedBooks() {
        load();
        Map<Long, BookBean> books = new LinkedHashMap<>();
        for (DownloadTask t : tasks.values()) {
            // Only the first finished task of each book supplies its BookBean, so later tasks do
            // not move the book in the list.
            if (t.state == DownloadState.Finished && t.book != null && !books.containsKey(t.bookId)) {
                books.put(t.bookId, t.book);
            }
        }
        return new ArrayList<>(books.values());
    }

    /** The finished chapters of a book, each with its file. */
    public List<ChapterBean> getDownloadedChapters(long bookId) {
        load();
        List<ChapterBean> out = new ArrayList<>();
        for (DownloadTask t : tasks.values()) {
            if (t.bookId == bookId && t.state == DownloadState.Finished && t.chapter != null) {
                // Writes the saved path into the ChapterBean the task holds, so the caller gets
                // that same bean with filePath pointing at the download.
                t.chapter.filePath = t.savePath;
                out.add(t.chapter);
            }
        }
        return out;
    }

    /** The file of a finished chapter, or null. */
    public String getLocalFile(long rid) {
        DownloadTask t = getTask(rid);
        // The file must still exist as a regular file; if it was removed elsewhere the chapter
        // counts as not downloaded and ChangtingPlayer streams it.
        return t != null && t.state == DownloadState.Finished && t.savePath != null && new File(t.savePath).isFile()
                ? t.savePath : null;
    }

    /** Deletes every chapter of a book. */
    public void deleteBook(long bookId) {
        load();
        // Iterates over a copy because deleteTask removes entries from the map.
        for (DownloadTask t : new ArrayList<>(tasks.values())) {
            if (t.bookId == bookId) {
                deleteTask(t);
            }
        }
    }

    // ---- running ----

    private void startNext() {
        // Only one download runs at a time.
        if (current != null) {
            return;
        }
        for (DownloadTask t : tasks.values()) {
            if (t.state == DownloadState.Waiting) {
                current = t;
                // Preparing covers the gap until the downloader calls startDownload, which moves
                // the task to Downloading.
                t.state = DownloadState.Preparing;
                notifyChanged(t);
                final DownloadTask run = t;
                downloader().start(run);
                return;
            }
        }
    }

    /**
     * Built on first use with its own MessageThread; the stub's callbacks reach back into this
     * manager by taskId.
     */
    private ChapterDownloader downloader() {
        if (downloader == null) {
            thread = new MessageThread("ct_download");
            downloader = new ChapterDownloader(thread, this, new AidlDownloadDelegate.AidlDownloadDelegateStub() {
                @Override
                public void startDownload(int task, String url, String path, int start, int end, int quality, int mode) {
                    // A null lookup means the task was deleted after it started; its callbacks are
                    // then dropped.
                    DownloadTask t = byTaskId(task);
                    if (t != null) {
                        t.state = DownloadState.Downloading;
                        // The end value passed by the downloader stands in as the file size until
                        // the download finishes.
                        t.fileSize = end;
                        notifyChanged(t);
                    }
                }

                @Override
                public void reportProgress(int task, int chapterOrder, int percent, float speed) {
                    DownloadTask t = byTaskId(task);
                    if (t != null) {
                        // A percent of 37 gives progress 0.37; only reaching 100 changes the state
                        // and writes the row, so progress in between lives only in memory.
                        t.progress = percent / 100f;
                        if (percent >= 100) {
                            t.state = DownloadState.Finished;
                            t.progress = 1f;
                            // The size on disk replaces the value taken from startDownload.
                            t.fileSize = new File(t.savePath).length();
                            save(t);
                        }
                        notifyChanged(t);
                    }
                }

                @Override
                public void reportError(int task, int errCode, String errMsg) {
                    DownloadTask t = byTaskId(task);
                    if (t != null) {
                        Logger2.warn(TAG, "chapter " + t.rid + " failed: " + errMsg);
                        // Failed survives a restart (see load); current is cleared later by
                        // onTaskFinished, not here.
                        t.state = DownloadState.Failed;
                        save(t);
                        notifyChanged(t);
                    }
                }
            });
        }
        return downloader;
    }

    private DownloadTask byTaskId(int taskId) {
        for (DownloadTask t : tasks.values()) {
            if (t.taskId == taskId) {
                return t;
            }
        }
        return null;
    }

    /** The core is free again (on the download thread): run the next task on the main thread. */
    @Override
    public void onTaskFinished(final DownloadTask task) {
        App2.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Clears current only if it still points at this task; a pause or delete may
                // already have cleared it and started another.
                if (current == task) {
                    current = null;
                }
                startNext();
            }
        });
    }

    /**
     * Removes both the saved file and the local file when their paths are set; the results of
     * delete are not checked.
     */
    private static void deleteFiles(DownloadTask task) {
        if (task.savePath != null) {
            new File(task.savePath).delete();
        }
        if (task.localPath != null) {
            new File(task.localPath).delete();
        }
    }

    // ---- storage ----

    private SQLiteDatabase db() {
        return DatabaseHelper.getInstance().getWritableDatabase();
    }

    private void load() {
        // If the database helper is not ready, loaded stays false, so a later call tries again.
        if (loaded || !DatabaseHelper.isInitialized()) {
            return;
        }
        // Set before the query, so a table that fails to read is not read again; tasks parsed
        // before the failure stay in the map.
        loaded = true;
        // Rows come ordered by time, which save sets to the moment of each write.
        try (Cursor c = db().query(DatabaseHelper.TABLE_DOWNLOAD, null, null, null, null, null, "time")) {
            while (c.moveToNext()) {
                BookBean book = gson.fromJson(c.getString(c.getColumnIndexOrThrow("book")), BookBean.class);
                ChapterBean chapter = gson.fromJson(c.getString(c.getColumnIndexOrThrow("chapter")), ChapterBean.class);
                // Rows whose chapter JSON gives null are skipped.
                if (chapter == null) {
                    continue;
                }
                DownloadTask t = new DownloadTask(book, chapter);
                t.taskId = nextTaskId++;
                t.savePath = c.getString(c.getColumnIndexOrThrow("savepath"));
                t.fileSize = c.getLong(c.getColumnIndexOrThrow("filesize"));
                t.state = DownloadState.fromCode(c.getInt(c.getColumnIndexOrThrow("state")));
                // Only Failed keeps its state; any other unfinished state, such as Waiting or
                // Downloading, comes back as Paused.
                if (t.state != DownloadState.Finished) {
                    // Unfinished downloads wait for the user to start them again.
                    t.state = t.state == DownloadState.Failed ? DownloadState.Failed : DownloadState.Paused;
                } else {
                    t.progress = 1f;
                }
                tasks.put(t.rid, t);
            }
        } catch (RuntimeException e) {
            Logger2.error(TAG, "load", e);
        }
    }

    private void save(DownloadTask task) {
        // Tasks no longer in the map are not written, so a deleted task is not stored again by a
        // late callback.
        if (!DatabaseHelper.isInitialized() || !tasks.containsKey(task.rid)) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("rid", task.rid);
        v.put("bookid", task.bookId);
        v.put("book", gson.toJson(task.book));
        v.put("chapter", gson.toJson(task.chapter));
        // The state is stored by ordinal; load reads it back through DownloadState.fromCode.
        v.put("state", task.state.ordinal());
        v.put("savepath", task.savePath);
        v.put("filesize", task.fileSize);
        // Refreshing time on every write moves the row to the end of load's time order.
        v.put("time", System.currentTimeMillis());
        // A row that clashes with an existing one on a unique constraint replaces it rather than
        // being added.
        db().insertWithOnConflict(DatabaseHelper.TABLE_DOWNLOAD, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // ---- notifications ----

    private void notifyLoaded(final DownloadTask task) {
        // The listener gets the task object itself, so it reads the task's fields as they are when
        // the call runs.
        MessageCenter.getInstance().subscribe(MessageType.TYPE_I, new MessageCenter.TypedListener<ChapterCallback>() {
            @Override
            public void call() {
                ob.onChapterLoaded(task);
            }
        });
    }

    private void notifyChanged(final DownloadTask task) {
        MessageCenter.getInstance().subscribe(MessageType.TYPE_I, new MessageCenter.TypedListener<ChapterCallback>() {
            @Override
            public void call() {
                ob.onChapterChanged(task);
            }
        });
    }

    /**
     * Errors carry the chapter rather than a task, because no task exists when the charge check
     * refuses or fails.
     */
    private void notifyError(final ChapterBean chapter, final int code, final String message) {
        MessageCenter.getInstance().subscribe(MessageType.TYPE_I, new MessageCenter.TypedListener<ChapterCallback>() {
            @Override
            public void call() {
                ob.onChapterError(chapter, code, message);
            }
        });
    }
}
