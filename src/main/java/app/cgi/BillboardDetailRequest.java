/*
 * Identifies one billboard by numeric id for a detail request and logs it as a MUSIC_LIST of type
 * BILLBOARD. The id is not part of the logged properties.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BillboardDetailRequest extends CgiRequestBase {
    /**
     * Holds 0 until setBillboardId is called.
     */
    private long billboardId;

    public long getBillboardId() {
        return this.billboardId;
    }

    public void setBillboardId(long billboardId) {
        this.billboardId = billboardId;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 1 test: 0x02 passes and 0x01 fails; the array must have more than 1582 entries or
        // the indexing throws.
        if (switches1 != null && (switches1[1582] >> 1 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12658);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("MUSIC_LIST").musicListType("BILLBOARD");
    }
}
