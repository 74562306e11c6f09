/*
 * Request bean that exposes a long trackId, 0 by default with no setter in this class, and logs as
 * MUSIC_LIST with list module RADIO_MUSIC. Its switch check reads bit 7 of the same byte whose bit
 * 3 RadioCgiProperties reads.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RadioMusicCgiProperties extends CgiRequestBase {
    private long trackId;

    public long getTrackId() {
        return this.trackId;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1589] >> 7) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 12720);
            if (proxyOneArg.isSupported) {
                return (CgiProperties) proxyOneArg.result;
            }
        }
        return new CgiProperties("MUSIC_LIST").listModule("RADIO_MUSIC");
    }
}
