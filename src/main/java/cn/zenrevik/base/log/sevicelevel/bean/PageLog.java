package cn.zenrevik.base.log.sevicelevel.bean;

/** Kinds of the PageLog service-level log lines. */
public final class PageLog {

    private PageLog() {
    }

    public enum LogType {
        PageIn, PageOut
    }
}
