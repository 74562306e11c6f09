/*
 * Stat item holding a keyword set through a setter that returns this; toLogBean always returns
 * null rather than a builder.
 */
package app.stats;

public class KeywordSetStat implements StatItem {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public KeywordSetStat setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    public cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder toLogBean() {
        return null;
    }
}
