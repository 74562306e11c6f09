/*
 * Stat item holding one id; toLogBean always returns null, so callers must handle a null builder.
 */
package app.stats;

public class IdStat implements StatItem {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder toLogBean() {
        return null;
    }
}
