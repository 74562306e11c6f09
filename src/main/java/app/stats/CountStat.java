/*
 * Stat item recording count, offset and limit through chainable setters. Its log builder comes
 * from SwordProxy when bit 1 of switches1[1736] is set and the proxy reports support; otherwise it
 * is built locally.
 */
package app.stats;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CountStat implements StatItem {
    private int count;
    private int offset;
    private int limit;

    public int getLimit() {
        return limit;
    }

    public int getCount() {
        return count;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Each setter returns this, so a full item reads new
     * CountStat().setCount(3).setOffset(0).setLimit(20).
     */
    public CountStat setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public CountStat setCount(int count) {
        this.count = count;
        return this;
    }

    public CountStat setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    @Override
    public cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder toLogBean() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1736] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13890);
            if (proxyResult.isSupported) {
                return (cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder) proxyResult.result;
            }
        }
        // None of the three numbers is written into the local builder, and a new builder is made
        // on each call.
        return new cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder("")
                .setRequestType("");
    }
}
