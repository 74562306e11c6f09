package cn.zenrevik.base.log;

/** Debug-only log of the ad start timing; writes through Logger2. */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String tag, String msg) {
        Logger2.debug(tag, msg);
    }
}
