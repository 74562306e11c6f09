package com.tencent.qqmusic.mediaplayer.upstream;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// A source that cannot be made or opened.
public class DataSourceException extends Exception {
    public final int errorCode;

    public DataSourceException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
