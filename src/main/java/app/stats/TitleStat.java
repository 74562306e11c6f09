/*
 * Holds a title set through a setter that returns this; toLogBean always returns null, so no
 * builder is produced.
 */
package app.stats;

public class TitleStat implements StatItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public TitleStat setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder toLogBean() {
        return null;
    }
}
