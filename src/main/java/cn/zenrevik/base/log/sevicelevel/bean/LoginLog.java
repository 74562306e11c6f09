package cn.zenrevik.base.log.sevicelevel.bean;

/** Kinds of the LoginLog service-level log lines. */
public final class LoginLog {

    private LoginLog() {
    }

    public enum LogType {
        LoginFail
    }
}
