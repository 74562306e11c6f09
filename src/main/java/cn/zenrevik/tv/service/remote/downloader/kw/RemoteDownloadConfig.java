/*
 * Gives one accessor, getRemoteFlag, which always returns 1.
 */
package cn.zenrevik.tv.service.remote.downloader.kw;

public class RemoteDownloadConfig {
    public static int getRemoteFlag() {
        return 1;
    }
}
