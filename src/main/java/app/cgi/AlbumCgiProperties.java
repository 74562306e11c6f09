/*
 * Request bean that holds an album id and an artist as strings and describes itself for CGI
 * logging as an ALBUM request with album type ARTIST. When the switch bit is set, SwordProxy can
 * supply those properties instead.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AlbumCgiProperties extends CgiRequestBase {
    private String albumId;
    private String artist;

    public String getAlbumId() {
        return this.albumId;
    }

    public String getArtist() {
        return this.artist;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches = SwordSwitches.switches1;
        // Bit 6 of switches1[1579] gates the proxy. A null switch table, a clear bit or an
        // unsupported proxy result all fall through to the built-in properties.
        if (switches != null && ((switches[1579] >> 6) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 12639);
            if (proxyOneArg.isSupported) {
                return (CgiProperties) proxyOneArg.result;
            }
        }
        return new CgiProperties("ALBUM").albumType("ARTIST");
    }
}
