/*
 * Request bean that stores a tag string and logs as SONG_LIST with song list type VIP whatever the
 * tag holds. SwordProxy may supply the properties instead when bit 1 of switches1[1593] is set.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TaggedListCgiProperties extends CgiRequestBase {
    private String tag;

    public String getTag() {
        return this.tag;
    }

    public void setTag(String str) {
        this.tag = str;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1593] >> 1) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 12746);
            if (proxyOneArg.isSupported) {
                return (CgiProperties) proxyOneArg.result;
            }
        }
        // The tag is not consulted, so two instances with different tags report the same
        // properties.
        return new CgiProperties("SONG_LIST").songListType("VIP");
    }
}
