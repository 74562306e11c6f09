package cn.zenrevik.base.log;

/** Trace lines of the ad pages; writes through Logger2. */
public final class TraceLog {

    private TraceLog() {
    }

    public static void write(String tag, String msg) {
        Logger2.debug(tag, msg);
    }
}
