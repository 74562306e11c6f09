package logging;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;

/** The debug log switch of the back door: a level (bits of what is logged) and on/off. */
public final class LogSwitch {

    private static volatile int level;

    private LogSwitch() {
    }

    public static int getLevel() {
        return level;
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    /** Turns the debug log (debug and verbose lines) on or off. */
    public static void setEnabled(boolean enabled) {
        Logger2.setDebug(enabled);
    }

    /** A song as a log line. */
    public static String getLogInfo(Music music) {
        return music == null ? "null" : music.rid + " " + music.name + " " + music.artist;
    }
}
