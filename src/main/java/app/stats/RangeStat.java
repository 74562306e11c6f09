/*
 * Start and end pair with getters but no setters; toLogBean always returns null.
 */
package app.stats;

public class RangeStat implements StatItem {
    private long start;
    private long end;

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    @Override
    public cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder toLogBean() {
        return null;
    }
}
