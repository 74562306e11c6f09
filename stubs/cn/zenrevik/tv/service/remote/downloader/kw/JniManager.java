package cn.zenrevik.tv.service.remote.downloader.kw;

// Stand-in for the vendor's native vinyl library (JNI, "kwcm"), which cannot be had: its library
// is not present, so initialising it fails (non-zero) and vinyl decryption stays unavailable.
public class JniManager {
    public static int kwInit(String channel, String appVersion, String osVersion, String product, String extra) {
        return -1;
    }

    public static int kwunInit(String channel, String appVersion, String osVersion) {
        return 0;
    }
}
