package cn.zenrevik.base.log;

/** Work handed to the file log (XLogBoost.submitLog), run once the log is flushed. */
public interface LogTask {
    void onFlushed();
}
