/*
 * Request without fields whose log properties are a SONG_LIST of type ZONE_AUDIO_RADIO_MORE, which
 * the proxy hook can override.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AudioRadioZoneRequest extends CgiRequestBase {
    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 4: a byte of 0x10 gives 1 and tries the proxy, while 0x0F gives 0 and goes straight
        // to the default.
        if (switches1 != null && (switches1[1594] >> 4 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12757);
            if (proRet.isSupported) {
                // An unsupported proxy result is discarded and control drops to the default below.
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("SONG_LIST").songListType("ZONE_AUDIO_RADIO_MORE");
    }
}
