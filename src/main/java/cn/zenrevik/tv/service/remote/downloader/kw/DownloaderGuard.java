package cn.zenrevik.tv.service.remote.downloader.kw;

/** Obfuscator helper: an opaque value; its caller takes its real path when it is not negative. */
public class DownloaderGuard {
    public static int flag() {
        return 1;
    }
}
