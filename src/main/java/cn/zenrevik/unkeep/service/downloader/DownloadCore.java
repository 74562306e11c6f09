/*
 * Drives one DownloadTask at a time through a state machine of Step values. start resets the
 * per-task counters and calls notifyStepChanged, which loops executeStep until a step returns
 * WAITING or the task is cleared; WAITING means an anti-stealing answer or a worker-thread
 * transfer is pending. Those answers are posted to the MessageThread's handler, or run inline when
 * there is none. They are checked against the downloadId they began under, then set step and
 * re-enter the loop. autoStop clears task before it tells the Callback, so isRunning is already
 * false during that call.
 */
package cn.zenrevik.unkeep.service.downloader;

import android.os.Handler;
import android.text.TextUtils;

import app.messaging.MessageThread;

import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.ok.Availability;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.LyricHelper;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.bean.ErrorExtraInfo;
import cn.zenrevik.mod.download.DownloadDelegate;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.unkeep.service.downloader.antistealing.AntiStealing;
import cn.zenrevik.unkeep.service.downloader.antistealing.MusicAntiStealing;
import cn.zenrevik.unkeep.service.downloader.antistealing.StealingCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one service task at a time through its steps on the download thread: a finished file is
 * taken as it is, a part file is resumed, the anti-stealing request gives the real URL, the file
 * is fetched into tempPath and the strategy turns it into savePath. The task's delegate hears
 * start, progress and finish; the Callback hears when the core is free again.
 */
public class DownloadCore implements LyricHelper.LyricDownloadListener {
    /**
     * Prefix for the Logger2 lines: the name plus "_DownloadCore", or just "DownloadCore" when the
     * name is empty.
     */
    protected String tag;
    protected final MessageThread thread;
    /**
     * WAITING stops the loop until an asynchronous answer sets a new step and calls
     * notifyStepChanged again.
     */
    protected Step step = Step.WAITING;
    /**
     * Bytes already held: the part file's length before a fetch, or the last reported count during
     * one.
     */
    protected int progress;
    protected int totalSize;
    /**
     * -1 while idle; asynchronous callbacks capture it and drop answers once it has changed.
     */
    protected int downloadId = -1;

    private final Callback callback;
    private DownloadTask task;
    /**
     * Set by the step that fails and read by notifyFinish; start resets it, so a code never
     * carries over to the next task.
     */
    private DownloadDelegate.ErrorCode errorCode = DownloadDelegate.ErrorCode.SUCCESS;
    /**
     * Passed as an ordinal to DownloadDelegate_Start: NET, LOCAL_PART when a part file is resumed,
     * LOCAL_FULL for a finished file.
     */
    private DownloadDelegate.DataSrc dataSrc = DownloadDelegate.DataSrc.NET;
    private MusicAntiStealing antiStealing;
    private Transfer transfer;
    /**
     * Created on the first transfer and restarted with a 1000 ms period on each one.
     */
    private LyricHelper stallTimer;
    private long lastProgressTime;
    /**
     * Starts at -1 so the first progress report of a task is always sent.
     */
    private int lastNotifiedProgress = -1;

    public DownloadCore(MessageThread thread, Callback callback, String name) {
        this.thread = thread;
        this.callback = callback;
        this.tag = TextUtils.isEmpty(name) ? "DownloadCore" : name + "_DownloadCore";
    }

    /** Whether this core fetches the file part by part for play while downloading. */
    public boolean isSegmentedDownload() {
        return false;
    }

    public DownloadTask getTask() {
        return task;
    }

    public boolean isRunning() {
        return task != null;
    }

    /**
     * Fills in strategy and format when the task lacks them, then runs the steps synchronously. A
     * cached finished file can complete the whole task, delegate calls and Callback included,
     * before start returns.
     */
    public void start(DownloadTask task) {
        Logger2.info(tag, "start " + task.taskId + " " + task.downType);
        this.task = task;
        downloadId = task.taskId;
        progress = 0;
        totalSize = 0;
        lastNotifiedProgress = -1;
        errorCode = DownloadDelegate.ErrorCode.SUCCESS;
        dataSrc = DownloadDelegate.DataSrc.NET;
        if (task.strategy == null) {
            task.strategy = DownloadService.createStrategy(task.downType);
        }
        if (TextUtils.isEmpty(task.format)) {
            task.format = BitrateLimits.getFormat(task.quality);
        }
        step = Step.FIND_FINISHED_FILE;
        notifyStepChanged();
    }

    /** Stops the task without telling its delegate; the core is free at once. */
    public void stop() {
        Logger2.info(tag, "stop " + downloadId);
        // Besides cancelling the pending work, this makes downloadId -1, so answers already posted
        // fail their id check.
        releaseHttpTask();
        task = null;
        downloadId = -1;
        step = Step.WAITING;
    }

    public void setErrorCode(DownloadDelegate.ErrorCode code) {
        errorCode = code;
    }

    /** Runs the steps until one has to wait for an answer. */
    public void notifyStepChanged() {
        // Each step returns the next one. NOTIFYSUCCESS and FAILED lead to AUTOSTOP, whose
        // autoStop clears task and returns WAITING, and that ends the loop.
        while (task != null && step != Step.WAITING) {
            step = executeStep(step);
        }
    }

    private Step executeStep(Step current) {
        Logger2.debug(tag, "step " + current);
        switch (current) {
            case FIND_FINISHED_FILE:
                return findFinishedFile();
            case FIND_PART_FILE:
                return findPartFile();
            case ANTISTEALING:
                return antiStealing();
            case REALDOWNLOAD:
                // The argument is the part-file length that findPartFile or the anti-stealing
                // answer stored in progress.
                return realDownload(progress);
            case DOWNPARTFINISH:
                return downPartFinish();
            case DOWNFINISH:
                return downFinish();
            case NOTIFYSUCCESS:
                return notifyFinish(true);
            case FAILED:
                return notifyFinish(false);
            default:
                // AUTOSTOP, and any step without its own case, clears the core.
                return autoStop();
        }
    }

    /** A play or prefetch finds a cached file of the song in at least the wanted bitrate. */
    private Step findFinishedFile() {
        DownloadTask t = task;
        // Save path from the strategy first. For play and prefetch it may be replaced by a better
        // cached copy.
        t.savePath = t.strategy.getSavePath(t);
        if (t.downType == DownloadProxy.DownType.PLAY || t.downType == DownloadProxy.DownType.PREFETCH) {
            // A null or AUTO quality wants bitrate 0, so any cached copy qualifies.
            int wanted = t.quality == null || t.quality == cn.zenrevik.base.bean.MusicQuality.AUTO ? 0
                    : BitrateLimits.getBitrate(t.quality, t.downType);
            int best = -1;
            for (cn.zenrevik.base.bean.Music cached : DownloadService.getCacheMusics(t.music.rid)) {
                int bitrate = DownloadService.getCacheBitrate(cached.filePath);
                // Keeps the highest cached bitrate at or above the wanted one. For a HIGHQUALITY
                // play (128), copies at 96 and 320 pick 320; for a FLUENT play (48), a 96 copy is
                // enough.
                if (bitrate >= wanted && bitrate > best) {
                    best = bitrate;
                    t.savePath = cached.filePath;
                    t.bitrate = bitrate;
                }
            }
        }
        // SONG downloads never take a finished file here; they always go on to the part file and
        // the network.
        if (t.downType != DownloadProxy.DownType.SONG && DownloadService.isValidPath(t.savePath)) {
            Logger2.info(tag, "finished file found " + t.savePath);
            dataSrc = DownloadDelegate.DataSrc.LOCAL_FULL;
            totalSize = (int) new File(t.savePath).length();
            // Progress equals size, so the start report shows the file as complete.
            progress = totalSize;
            notifyStart();
            return Step.NOTIFYSUCCESS;
        }
        return Step.FIND_PART_FILE;
    }

    private Step findPartFile() {
        // The network checks come before the part file. The wifi-only restriction fails SONG
        // downloads only.
        if (!NetworkStateUtil.isAvailable()) {
            setErrorCode(DownloadDelegate.ErrorCode.NO_NET);
            return Step.FAILED;
        }
        if (task.downType == DownloadProxy.DownType.SONG && NetworkStateUtil.isWifiOnlyRestricted()) {
            setErrorCode(DownloadDelegate.ErrorCode.ONLYWIFI);
            return Step.FAILED;
        }
        task.tempPath = task.strategy.getTempPath(task);
        task.filePath = task.tempPath;
        File part = new File(task.tempPath);
        // A non-empty part file is resumed from its length; a missing or empty one leaves progress
        // at 0 from start.
        if (part.exists() && part.length() > 0) {
            dataSrc = DownloadDelegate.DataSrc.LOCAL_PART;
            progress = (int) part.length();
        }
        return Step.ANTISTEALING;
    }

    private Step antiStealing() {
        // A task that already carries a URL skips the anti-stealing request.
        if (!TextUtils.isEmpty(task.url)) {
            return Step.REALDOWNLOAD;
        }
        final int id = downloadId;
        Handler handler = thread == null ? null : thread.getHandler();
        MusicAntiStealing stealing = new MusicAntiStealing(tag, handler, task);
        stealing.setListener(new StealingCallback<MusicAntiStealing.Result>() {
            @Override
            public void onResult(AntiStealing antiStealing, boolean success, String message, MusicAntiStealing.Result info) {
                // The core was stopped or moved on to another task, so this answer is ignored.
                if (task == null || downloadId != id) {
                    return;
                }
                // Cleared first, so releaseHttpTask won't cancel a request that has already
                // answered.
                DownloadCore.this.antiStealing = null;
                if (!success || info == null || TextUtils.isEmpty(info.url)) {
                    Logger2.warn(tag, "anti-stealing failed: " + message);
                    setErrorCode(DownloadDelegate.ErrorCode.ANTISTEALING_FAILED);
                    step = Step.FAILED;
                } else {
                    MusicAntiStealing.apply(task, info);
                    String savePath = task.strategy.getSavePath(task);
                    // The temp path is recomputed only when the save path changed. progress then
                    // becomes the new temp file's length, which is 0 when that file doesn't exist.
                    if (!savePath.equals(task.savePath)) {
                        // The real format changes the file names.
                        task.savePath = savePath;
                        String tempPath = task.strategy.getTempPath(task);
                        if (!tempPath.equals(task.tempPath)) {
                            task.tempPath = tempPath;
                            task.filePath = tempPath;
                            progress = (int) new File(tempPath).length();
                        }
                    }
                    step = Step.REALDOWNLOAD;
                }
                // Resumes the loop from this callback, on the handler's thread when there is one.
                notifyStepChanged();
            }
        });
        // Kept so that releaseHttpTask can cancel it while it is pending.
        antiStealing = stealing;
        stealing.play(null);
        return Step.WAITING;
    }

    /**
     * Fetches the file from the given offset (bytes already in the part file) into tempPath on a
     * worker thread; the answers come back on the download thread.
     */
    public Step realDownload(int partListenDuration) {
        DownloadTask t = task;
        if (t == null) {
            setErrorCode(DownloadDelegate.ErrorCode.OTHERS);
            return Step.FAILED;
        }
        // Needs at least 1 MB (1024 * 1024 bytes) free.
        if (!DownloadService.hasSpace(1024 * 1024)) {
            setErrorCode(DownloadDelegate.ErrorCode.NOSPACE);
            return Step.FAILED;
        }
        File temp = new File(t.tempPath);
        File dir = temp.getParentFile();
        // A parent directory that can't be created fails with NO_SDCARD.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            setErrorCode(DownloadDelegate.ErrorCode.NO_SDCARD);
            return Step.FAILED;
        }
        int offset = temp.exists() ? (int) temp.length() : 0;
        // With a known size, a part file that already reaches it skips the network. For size
        // 5000000 and a 5000000-byte temp file this goes straight to DOWNFINISH.
        if (t.size > 0 && offset >= t.size) {
            progress = offset;
            totalSize = offset;
            return Step.DOWNFINISH;
        }
        transfer = new Transfer(downloadId, t.url, t.tempPath, offset);
        // The transfer runs on its own plain thread; its answers are posted back to the download
        // thread.
        new Thread(transfer, "download_" + downloadId).start();
        onStartDownload();
        return Step.WAITING;
    }

    /** A prefetch stops once its first part is in; a later play task resumes the part file. */
    private Step downPartFinish() {
        return notifyFinish(true);
    }

    private Step downFinish() {
        releaseHttpTask();
        // An error page is deleted so a later try doesn't resume from it.
        if (!checkData()) {
            new File(task.tempPath).delete();
            setErrorCode(DownloadDelegate.ErrorCode.NET_ERROR);
            return Step.FAILED;
        }
        boolean ok;
        try {
            // The strategy turns tempPath into savePath. An exception there counts as a failure,
            // giving IO_ERROR.
            ok = task.strategy.finishDownload(task);
        } catch (RuntimeException e) {
            Logger2.error(tag, "strategy failed", e);
            ok = false;
        }
        if (!ok) {
            setErrorCode(DownloadDelegate.ErrorCode.IO_ERROR);
            return Step.FAILED;
        }
        return Step.NOTIFYSUCCESS;
    }

    private Step notifyFinish(boolean success) {
        DownloadTask t = task;
        releaseHttpTask();
        // A failure with no code becomes OTHERS, so the delegate never gets SUCCESS for a failed
        // task.
        if (!success && errorCode == DownloadDelegate.ErrorCode.SUCCESS) {
            errorCode = DownloadDelegate.ErrorCode.OTHERS;
        }
        DownloadDelegate.ErrorCode code = success ? DownloadDelegate.ErrorCode.SUCCESS : errorCode;
        Logger2.info(tag, "finish " + t.taskId + " " + code + " " + t.savePath);
        if (t.delegate != null) {
            ErrorExtraInfo info = null;
            if (!success) {
                info = new ErrorExtraInfo();
                info.url = t.url;
            }
            try {
                // Success reports savePath; failure reports tempPath along with the URL in
                // ErrorExtraInfo. Delegate exceptions are only logged, so the core still reaches
                // AUTOSTOP.
                t.delegate.DownloadDelegate_Finish(t.taskId, t.downType.ordinal(), code.ordinal(),
                        success ? t.savePath : t.tempPath, info);
            } catch (Exception e) {
                Logger2.error(tag, "delegate finish", e);
            }
        }
        return Step.AUTOSTOP;
    }

    private Step autoStop() {
        DownloadTask t = task;
        // Cleared before the Callback runs, so the core is already idle inside onTaskFinished.
        task = null;
        downloadId = -1;
        step = Step.WAITING;
        if (callback != null && t != null) {
            callback.onTaskFinished(this, t);
        }
        return Step.WAITING;
    }

    /** Whether the fetched file is audio and not an error page. */
    public boolean checkData() {
        DownloadTask t = task;
        if (t == null || TextUtils.isEmpty(t.tempPath)) {
            return false;
        }
        File f = new File(t.tempPath);
        // A missing or empty file fails.
        if (!f.exists() || f.length() == 0) {
            return false;
        }
        try (InputStream in = new FileInputStream(f)) {
            byte[] head = new byte[50];
            int n = in.read(head);
            // ISO-8859-1 maps each byte to one char. When read returns -1, Math.max makes the text
            // empty. Only "<html" or "<!doctype" in the first 50 bytes rejects the file.
            String s = new String(head, 0, Math.max(n, 0), "ISO-8859-1").toLowerCase();
            return !(s.contains("<html") || s.contains("<!doctype"));
        } catch (IOException e) {
            // A file that can't be read is kept as valid.
            return true;
        }
    }

    /** Tells the delegate the task has started (sizes known). */
    public void onStartDownload() {
        notifyStart();
        lastProgressTime = System.currentTimeMillis();
        if (stallTimer == null) {
            stallTimer = new LyricHelper(this);
        }
        // LyricHelper calls onTimer once a second until it is cancelled.
        stallTimer.start(1000);
    }

    private void notifyStart() {
        DownloadTask t = task;
        if (t == null || t.delegate == null) {
            return;
        }
        try {
            t.delegate.DownloadDelegate_Start(t.taskId, t.downType.ordinal(), t.url, t.tempPath,
                    totalSize > 0 ? totalSize : t.size, progress, t.retryCount, dataSrc.ordinal());
        } catch (Exception e) {
            Logger2.error(tag, "delegate start", e);
        }
    }

    /** Reports the bytes fetched so far (current of total) to the delegate. */
    public void notifyProgress(Availability session, int total, int current, byte[] data, int length) {
        DownloadTask t = task;
        if (t == null) {
            return;
        }
        lastProgressTime = System.currentTimeMillis();
        if (total > 0) {
            // A total of 0 or less, as from an unknown content length, keeps the earlier
            // totalSize.
            totalSize = total;
        }
        progress = current;
        // Multiplies in long so large files don't overflow: 30000000 * 100 is past the int range.
        // For 1500000 of 3000000 bytes this gives 50.
        int percent = totalSize > 0 ? (int) (current * 100L / totalSize) : 0;
        // A report with the same percent is skipped unless the file is complete, so the final
        // report always goes out.
        if (percent == lastNotifiedProgress && current < totalSize) {
            return;
        }
        lastNotifiedProgress = percent;
        if (t.delegate != null) {
            try {
                t.delegate.DownloadDelegate_Progress(t.taskId, t.downType.ordinal(), totalSize, current,
                        totalSize > 0 ? (float) current / totalSize : 0f);
            } catch (Exception e) {
                Logger2.error(tag, "delegate progress", e);
            }
        }
    }

    /** Reports how much a playing file has buffered (progress, in hundredths of a percent). */
    public void notifyData(Availability session, int taskId, HttpResult result) {
        // Forwards the stored progress together with the task's downType, or null once the core
        // has no task.
        DownloadService.updateProgress(taskId, task == null ? null : task.downType, progress);
    }

    /** Called every second while a transfer runs. */
    public void checkStall(LyricHelper timer) {
        // The timer only cancels itself once the core no longer has a task.
        if (task == null && timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onTimer(LyricHelper timer) {
        checkStall(timer);
    }

    /** Stops the running transfer and anti-stealing request. */
    public void releaseHttpTask() {
        if (stallTimer != null) {
            stallTimer.cancel();
        }
        if (transfer != null) {
            // The transfer's read loop and its answers check this flag.
            transfer.cancelled = true;
            transfer = null;
        }
        if (antiStealing != null) {
            antiStealing.cancel();
            antiStealing = null;
        }
    }

    private void post(Runnable r) {
        Handler h = thread == null ? null : thread.getHandler();
        if (h == null) {
            // Without a handler the runnable runs inline on the calling thread.
            r.run();
        } else {
            h.post(r);
        }
    }

    /** An HTTP fetch of url into path from offset, with a Range request to resume. */
    private final class Transfer implements Runnable {
        final int id;
        final String url;
        final String path;
        final int offset;
        /**
         * Written on the download thread and read on the transfer thread.
         */
        volatile boolean cancelled;

        Transfer(int id, String url, String path, int offset) {
            this.id = id;
            this.url = url;
            this.path = path;
            this.offset = offset;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                if (offset > 0) {
                    // Asks the server for the rest of the file from the part file's end.
                    conn.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code = conn.getResponseCode();
                // Any status other than 200 or 206 fails with NET_ERROR.
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    fail(DownloadDelegate.ErrorCode.NET_ERROR, "http " + code);
                    return;
                }
                // A 200 means the range was ignored, so writing restarts at 0. For offset 400000
                // and a 206 with content length 600000, total is 1000000 and writing starts at
                // 400000.
                int start = code == HttpURLConnection.HTTP_PARTIAL ? offset : 0;
                // An unknown content length is -1, so a fresh download gets total -1 and
                // notifyProgress ignores it.
                final int total = start + conn.getContentLength();
                try (RandomAccessFile out = new RandomAccessFile(path, "rw");
                     InputStream in = conn.getInputStream()) {
                    // Cuts off anything past start before writing.
                    out.setLength(start);
                    out.seek(start);
                    byte[] buf = new byte[16 * 1024];
                    int pos = start;
                    int n;
                    long lastPost = 0;
                    while (!cancelled && (n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        pos += n;
                        long now = System.currentTimeMillis();
                        // Progress is posted at most every 200 ms.
                        if (now - lastPost > 200) {
                            lastPost = now;
                            final int current = pos;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips reports that arrive after the core has stopped or
                                    // started another task.
                                    if (downloadId == id && task != null) {
                                        notifyProgress(null, total, current, null, 0);
                                    }
                                }
                            });
                        }
                    }
                    final int fetched = pos;
                    if (cancelled) {
                        // A cancelled transfer posts nothing.
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadId != id || task == null) {
                                return;
                            }
                            // Passing fetched as both total and current makes the last report 100
                            // percent, which is always sent, before DOWNFINISH checks the file.
                            notifyProgress(null, fetched, fetched, null, 0);
                            step = Step.DOWNFINISH;
                            notifyStepChanged();
                        }
                    });
                }
            } catch (IOException e) {
                Logger2.warn(tag, "transfer failed: " + e);
                // Timeouts and read errors all fail with NET_ERROR.
                fail(DownloadDelegate.ErrorCode.NET_ERROR, String.valueOf(e));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private void fail(final DownloadDelegate.ErrorCode code, String message) {
            // Once cancelled, the failure is not reported.
            if (cancelled) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // Same id check as the success path, so a late failure can't fail a newer
                    // task.
                    if (downloadId != id || task == null) {
                        return;
                    }
                    setErrorCode(code);
                    step = Step.FAILED;
                    notifyStepChanged();
                }
            });
        }
    }
}
