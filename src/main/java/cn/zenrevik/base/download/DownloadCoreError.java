package cn.zenrevik.base.download;

/** Why a DownloadCore task ended; in the order of DownloadDelegate.ErrorCode. */
public enum DownloadCoreError {
    SUCCESS,
    ANTI_STEAL_FAIL,
    NO_NET,
    NET_ERROR,
    IO_ERROR,
    NO_SDCARD,
    NOSPACE,
    LIMIT_SPACE,
    ONLYWIFI,
    FILE_IO_ERROR,
    OTHERS
}
