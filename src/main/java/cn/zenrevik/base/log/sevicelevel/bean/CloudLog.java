package cn.zenrevik.base.log.sevicelevel.bean;

/** Kinds of the CloudLog service-level log lines. */
public final class CloudLog {

    private CloudLog() {
    }

    public enum LogType {
        Success, Fail
    }
}
