/*
 * Supplies the log properties for a request that has no fields of its own. It returns an ALBUM
 * entry tagged FIVE_ONE unless the proxy hook takes the call over.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AlbumFiveOneRequest extends CgiRequestBase {
    @Override
    public CgiProperties getCgiProperties() {
        // The static array is read once into a local, so the null test and the indexing below see
        // the same array.
        byte[] switches1 = SwordSwitches.switches1;
        // Shifting by 0 leaves the byte as it is, so only its lowest bit decides: an odd byte such
        // as 0x05 tries the proxy, and an even one such as 0x04 skips it.
        if (switches1 != null && (switches1[1587] >> 0 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12697);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("ALBUM").albumType("FIVE_ONE");
    }
}
