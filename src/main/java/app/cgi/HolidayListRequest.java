/*
 * Holds a holiday id for a song-list request and logs as SONG_LIST of type HOLIDAY, unless the
 * proxy hook supplies its own properties.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HolidayListRequest extends CgiRequestBase {
    private long holidayId;

    public long getHolidayId() {
        return this.holidayId;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 6: 0x40 gives 1 and tries the proxy, while 0x3F gives 0 and uses the default.
        if (switches1 != null && (switches1[1587] >> 6 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12703);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("SONG_LIST").songListType("HOLIDAY");
    }
}
