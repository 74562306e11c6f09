package cn.zenrevik.base.log.sevicelevel.bean;

/** A service-level log line. PREFIX and SUFFIX wrap a log body uploaded as one form field. */
public abstract class BaseLogBean {

    public static final String PREFIX = "content=";
    public static final String SUFFIX = "";

    public abstract String getLogString();
}
