/*
 * Stat item exposing a name, tag and time through getters only, with LibraryLoader calls run once
 * when the class initialises. toLogBean always returns null.
 */
package app.stats;

import loader.LibraryLoader;

public class NameStat implements StatItem {
    private String name;
    private String tag;
    private long time;

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public long getTime() {
        return time;
    }

    @Override
    public cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder toLogBean() {
        return null;
    }
}
