/*
 * Stat item exposing keyword, offset and limit through getters, whose log builder is marked with
 * scene SEARCH. SwordProxy supplies the builder instead when bit 4 of switches1[1736] is set and
 * the proxy reports support.
 */
package app.stats;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SearchStat implements StatItem {
    private String keyword;
    private int offset;
    private int limit;

    public int getLimit() {
        return limit;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder toLogBean() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1736] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13893);
            if (proxyResult.isSupported) {
                return (cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder) proxyResult.result;
            }
        }
        // Unlike the other items, this sets the scene rather than the request type. Keyword,
        // offset and limit are not copied into the builder.
        return new cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder("")
                .setScene("SEARCH");
    }
}
