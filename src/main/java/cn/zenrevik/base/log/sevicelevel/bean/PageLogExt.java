package cn.zenrevik.base.log.sevicelevel.bean;

/** Kinds of the PageLogExt service-level log lines. */
public final class PageLogExt {

    private PageLogExt() {
    }

    public enum LogType {
        PageIn, PageOut
    }
}
