package cn.zenrevik.base.log.sevicelevel.bean;

/** Kinds of the PlayLog service-level log lines. */
public final class PlayLog {

    private PlayLog() {
    }

    public enum Result {
        End, User
    }
}
