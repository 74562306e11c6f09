/*
 * Holds a recommend count, read through its getter, and logs as RECOMMEND after the proxy check.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RecommendRequest extends CgiRequestBase {
    private int recommendCount;

    public int getRecommendCount() {
        return this.recommendCount;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 7 is the sign bit: -128 sign-extends to -1 after the shift and passes, while 0x7F
        // gives 0.
        if (switches1 != null && (switches1[1581] >> 7 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12656);
            if (proRet.isSupported) {
                // The cast requires the proxy to return a CgiProperties or null.
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("RECOMMEND");
    }
}
