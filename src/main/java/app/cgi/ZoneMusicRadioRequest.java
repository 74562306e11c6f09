/*
 * Request without fields whose log properties are a SONG_LIST of type ZONE_MUSIC_RADIO_MORE,
 * overridable through the proxy hook.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ZoneMusicRadioRequest extends CgiRequestBase {
    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // A shift of 0 tests the low bit, so an odd byte such as 0x01 tries the proxy and an even
        // one skips it.
        if (switches1 != null && (switches1[1595] >> 0 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12761);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("SONG_LIST").songListType("ZONE_MUSIC_RADIO_MORE");
    }
}
