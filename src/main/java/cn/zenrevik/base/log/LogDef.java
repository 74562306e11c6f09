package cn.zenrevik.base.log;

/** Kinds of the statistics log lines (their names are sent as the log type). */
public final class LogDef {

    private LogDef() {
    }

    public enum LogType {
        APP_START, PLAY_MUSIC, DOWN_MUSIC, RD_DOWNLOAD_MUSIC, RADIO, LOGIN, CLOUD, UPDATE_CONF_FAIL, PAGE_LOAD, XPM_FPS
    }
}
