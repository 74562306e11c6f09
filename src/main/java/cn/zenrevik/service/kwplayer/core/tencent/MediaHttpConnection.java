/*
 * Serves the media player's positioned reads from one HTTP stream. connect opens at byte 0, and
 * readAt keeps reading while each request starts at the current position. Otherwise it reopens at
 * the offset, with a Range header, or by skipping when the server sends the whole file. connect,
 * disconnect and readAt are synchronized because they share the connection, stream, position and
 * size.
 */
package cn.zenrevik.service.kwplayer.core.tencent;

import com.tencent.qqmusic.mediaplayer.network.IMediaHTTPConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import cn.zenrevik.base.log.Logger2;

/**
 * 在线播放的 HTTP 连接: reads the stream in order, and opens a ranged request when a read does
 * not continue where the last one stopped.
 */
public class MediaHttpConnection implements IMediaHTTPConnection {
    private static final String TAG = "MediaHttpConnection";

    private URL url;
    private Map<String, String> headers;
    private HttpURLConnection connection;
    private InputStream input;
    /**
     * -1 means not yet known; size stays -1 when the server gives no length.
     */
    private long position = -1;
    private long size = -1;
    private volatile int responseCode;

    @Override
    public synchronized boolean connect(URL url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        try {
            open(0);
            return true;
        } catch (IOException e) {
            Logger2.error(TAG, "connect " + url, e);
            close();
            return false;
        }
    }

    private void open(long offset) throws IOException {
        close();
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (offset > 0) {
            conn.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        responseCode = conn.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
            conn.disconnect();
            throw new IOException("http " + responseCode);
        }
        connection = conn;
        input = conn.getInputStream();
        long length = conn.getContentLengthLong();
        // A 200 answer to a ranged request means the range was ignored: the length is the whole
        // file's and the stream starts at 0, so offset bytes are skipped to reach the offset.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            size = length;
            position = 0;
            if (offset > 0) {
                long skipped = 0;
                while (skipped < offset) {
                    long n = input.skip(offset - skipped);
                    // skip may return 0 without the stream being at its end; reading one byte
                    // tells the two apart, and the loop fails only at the real end.
                    if (n <= 0) {
                        if (input.read() < 0) {
                            throw new IOException("skip " + skipped + "/" + offset);
                        }
                        n = 1;
                    }
                    skipped += n;
                }
                position = skipped;
            }
        } else {
            position = offset;
            // A 206 length counts only the bytes from offset, so the total is rebuilt: offset 1000
            // with length 4000 gives size 5000; a size already known is kept.
            if (size < 0 && length >= 0) {
                size = offset + length;
            }
        }
    }

    private void close() {
        if (input != null) {
            try {
                input.close();
            } catch (IOException ignored) {
            }
            input = null;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    @Override
    public synchronized void disconnect() {
        close();
    }

    @Override
    public synchronized int readAt(long offset, byte[] data, int dataOffset, int size) {
        try {
            if (this.size >= 0 && offset >= this.size) {
                return -1;
            }
            // A read that does not start where the last one ended, or the first read after a
            // failure closed the stream, costs a new request.
            if (input == null || offset != position) {
                open(offset);
            }
            int n = input.read(data, dataOffset, size);
            if (n < 0) {
                return -1;
            }
            position += n;
            return n;
        } catch (IOException e) {
            Logger2.error(TAG, "readAt " + offset, e);
            close();
            // -2 marks an I/O failure, unlike -1 at the end; the stream is closed so the next read
            // reopens it.
            return -2;
        }
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getMIMEType() {
        HttpURLConnection conn = connection;
        return conn != null ? conn.getContentType() : null;
    }

    @Override
    public String getUri() {
        return url != null ? url.toString() : null;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
