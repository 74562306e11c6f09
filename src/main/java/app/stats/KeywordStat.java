/*
 * Keyword holder with a getter but no setter; toLogBean always returns null.
 */
package app.stats;

public class KeywordStat implements StatItem {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    @Override
    public cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder toLogBean() {
        return null;
    }
}
