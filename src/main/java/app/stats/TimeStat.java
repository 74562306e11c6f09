/*
 * Holds one time value set through a void setter; toLogBean always returns null.
 */
package app.stats;

public class TimeStat implements StatItem {
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder toLogBean() {
        return null;
    }
}
