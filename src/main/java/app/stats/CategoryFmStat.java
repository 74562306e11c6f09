/*
 * Stat item holding one id, set through a chainable setter, whose log builder is tagged
 * FM_BY_CATEGORY. SwordProxy supplies the builder instead when bit 7 of switches1[1733] is set and
 * the proxy reports support.
 */
package app.stats;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CategoryFmStat implements StatItem {
    private long id;

    public long getId() {
        return id;
    }

    /**
     * Returns this so the id can be set inline, e.g. new CategoryFmStat().setId(5).toLogBean().
     */
    public CategoryFmStat setId(long id) {
        this.id = id;
        return this;
    }

    @Override
    public cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder toLogBean() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1733] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13872);
            if (proxyResult.isSupported) {
                return (cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder) proxyResult.result;
            }
        }
        // The id is not written into the local builder, and a new builder is made on each call.
        return new cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder("")
                .setRequestType("FM_BY_CATEGORY");
    }
}
