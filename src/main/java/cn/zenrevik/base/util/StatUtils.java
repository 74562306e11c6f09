package cn.zenrevik.base.util;

import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.log.sevicelevel.bean.PageLog;

/** Statistics of the screens: page visits go to the service log. */
public final class StatUtils {

    public static final String PAGE_NOW_PLAYING = "NowPlaying";

    private StatUtils() {
    }

    /** The now-playing page is opened. */
    public static void logNavigation() {
        ServiceLogger.logEvent(PAGE_NOW_PLAYING, PageLog.LogType.PageIn.name());
    }
}
