/*
 * Holds an artist id, kept as a String, and a region for an artist-list request, and logs as
 * ARTIST_LIST with no subtype. The switch-and-proxy check runs before the constant properties are
 * built.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ArtistListRequest extends CgiRequestBase {
    private String artistId;
    private String region;

    public String getArtistId() {
        return this.artistId;
    }

    public String getRegion() {
        return this.region;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Indexing needs an array longer than 1580 entries, or it throws
        // ArrayIndexOutOfBoundsException; a null array skips the check instead.
        if (switches1 != null && (switches1[1580] >> 3 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12644);
            if (proRet.isSupported) {
                // The proxy result is cast without a check, so anything other than a CgiProperties
                // or null throws ClassCastException here.
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("ARTIST_LIST");
    }
}
