/*
 * Request bean with no fields that reports MUSIC_LIST with list module DAILY_REVIEW as its logging
 * properties. When bit 4 of switches1[1586] is set and SwordProxy supports the call, the proxy
 * result is returned instead.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class DailyReviewCgiProperties extends CgiRequestBase {
    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1586] >> 4) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 12693);
            if (proxyOneArg.isSupported) {
                return (CgiProperties) proxyOneArg.result;
            }
        }
        return new CgiProperties("MUSIC_LIST").listModule("DAILY_REVIEW");
    }
}
