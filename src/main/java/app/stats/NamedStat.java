/*
 * Stat item with name, total, level and position, each set through a setter that returns this for
 * chaining. toLogBean always returns null, so no builder is produced.
 */
package app.stats;

public class NamedStat implements StatItem {
    private String name;
    private int total;
    private int level;
    private int position;

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public int getLevel() {
        return level;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Any setter left out keeps its default, e.g. new
     * NamedStat().setName("a").setTotal(10).setPosition(2) leaves level at 0.
     */
    public NamedStat setName(String name) {
        this.name = name;
        return this;
    }

    public NamedStat setTotal(int total) {
        this.total = total;
        return this;
    }

    public NamedStat setLevel(int level) {
        this.level = level;
        return this;
    }

    public NamedStat setPosition(int position) {
        this.position = position;
        return this;
    }

    @Override
    public cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder toLogBean() {
        return null;
    }
}
