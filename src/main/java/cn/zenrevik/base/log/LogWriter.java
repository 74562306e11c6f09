package cn.zenrevik.base.log;

/** Writes a tagged line to the log (Logger2). */
public final class LogWriter {

    private LogWriter() {
    }

    public static void write(String tag, String msg) {
        Logger2.info(tag, msg);
    }
}
