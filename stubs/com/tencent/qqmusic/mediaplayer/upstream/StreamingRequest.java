package com.tencent.qqmusic.mediaplayer.upstream;

import android.net.Uri;

import java.util.Map;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// A resolved stream address with its request headers.
public class StreamingRequest {
    public final Uri uri;
    public final Map<String, String> headers;

    public StreamingRequest(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
    }
}
