/*
 * Stat item whose log builder is tagged with request type ALL_LOCATION. SwordProxy supplies the
 * builder instead when bit 0 of switches1[1733] is set and the proxy reports support.
 */
package app.stats;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AllLocationStat implements StatItem {

    @Override
    public cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder toLogBean() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1733] >> 0 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13865);
            if (proxyResult.isSupported) {
                return (cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder) proxyResult.result;
            }
        }
        // A fresh builder is made on each call, so changes to one returned builder never reach the
        // next.
        return new cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder("")
                .setRequestType("ALL_LOCATION");
    }
}
