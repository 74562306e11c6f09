package com.tencent.qqmusic.mediaplayer.network;

import java.net.URL;
import java.util.Map;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// One HTTP connection a player reads its source through.
public interface IMediaHTTPConnection {
    boolean connect(URL url, Map<String, String> headers);

    void disconnect();

    // Reads up to size bytes at offset into data; -1 at the end, a negative value on failure.
    int readAt(long offset, byte[] data, int dataOffset, int size);

    long getSize();

    String getMIMEType();

    String getUri();
}
