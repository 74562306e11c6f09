package cn.zenrevik.mod.download;

/**
 * States of a song or video download task. The ordinal is what the stores save.
 */
public enum DownloadState {
    Waiting,
    Preparing,
    Downloading,
    Paused,
    Failed,
    Finished;

    public static DownloadState fromCode(int code) {
        DownloadState[] states = values();
        return code >= 0 && code < states.length ? states[code] : Waiting;
    }
}
