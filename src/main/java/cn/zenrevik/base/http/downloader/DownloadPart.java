package cn.zenrevik.base.http.downloader;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.unkeep.service.downloader.DownloadTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One byte range [start, end] of a file. run() fetches it with a Range request and writes it at
 * its offset in the task's file, on the calling thread.
 */
public class DownloadPart implements Runnable {
    private static final String TAG = "DownloadPart";

    /** Hears a running part. */
    public interface ProgressListener {
        void onStart();

        /** current: the absolute position in the file reached so far. */
        void onProgress(int current);

        void onError(int errorCode, String errorMsg);
    }

    /** How a part ended: code 0 is success. */
    public static class PartResult {
        public int code = -1;
        public String message = "";

        public boolean isSuccess() {
            return code == 0;
        }
    }

    private final DownloadTask task;
    private int start;
    private final int end;
    private volatile boolean cancelled;
    private ProgressListener listener;
    private final PartResult result = new PartResult();

    public DownloadPart(DownloadTask task, int start, int end) {
        this.task = task;
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /** Moves the start inside the range, for a resume point within this part. */
    public void seekTo(int position) {
        if (position > start && position <= end) {
            start = position;
        }
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public PartResult getResult() {
        return result;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        ProgressListener l = listener;
        if (l != null) {
            l.onStart();
        }
        HttpURLConnection conn = null;
        RandomAccessFile out = null;
        try {
            conn = (HttpURLConnection) new URL(task.url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                finish(1, "http " + code);
                return;
            }
            out = new RandomAccessFile(task.filePath, "rw");
            int pos = start;
            // Where the answer ends: the last part's end lies one past the file, which the server
            // cuts off.
            long stop = code == HttpURLConnection.HTTP_PARTIAL ? start + conn.getContentLength() : conn.getContentLength();
            InputStream in = conn.getInputStream();
            if (code == HttpURLConnection.HTTP_OK && start > 0) {
                // The server ignored the range: skip to the part's start.
                long skipped = 0;
                while (skipped < start) {
                    long n = in.skip(start - skipped);
                    if (n <= 0) {
                        if (in.read() < 0) {
                            finish(3, "stream ended before " + start);
                            return;
                        }
                        n = 1;
                    }
                    skipped += n;
                }
            }
            out.seek(pos);
            byte[] buf = new byte[8192];
            int n;
            while (!cancelled && pos <= end && (n = in.read(buf, 0, Math.min(buf.length, end - pos + 1))) > 0) {
                out.write(buf, 0, n);
                pos += n;
                l = listener;
                if (l != null) {
                    l.onProgress(pos);
                }
            }
            if (cancelled) {
                finish(2, "cancelled");
            } else if (pos <= end && pos < stop) {
                finish(3, "stream ended at " + pos);
            } else {
                finish(0, "");
            }
        } catch (IOException e) {
            Logger2.warn(TAG, "part " + start + "-" + end + " failed: " + e);
            finish(3, String.valueOf(e.getMessage()));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void finish(int code, String message) {
        result.code = code;
        result.message = message;
        ProgressListener l = listener;
        if (code != 0 && l != null) {
            l.onError(code, message);
        }
    }
}
