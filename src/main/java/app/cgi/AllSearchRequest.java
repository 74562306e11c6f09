/*
 * Search request across all kinds at once. It keeps separate keywords for the whole search, for
 * albums and for artists, on top of SearchRequestBase's scope, type and word. getCgiProperties
 * first consults the proxy hook, then reports SEARCH with mode ALL, the same properties
 * SearchAllRequest builds.
 */
package app.cgi;

import cn.zenrevik.base.log.SearchMode;
import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AllSearchRequest extends SearchRequestBase {
    private String allKeyword;
    private String albumKeyword;
    private String artistKeyword;

    public String getAllKeyword() {
        return this.allKeyword;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 7 is the byte's sign bit: -128 (0x80) shifts to -1 by sign extension and -1 & 1 = 1,
        // so any negative byte passes, while 0x7F gives 0.
        if (switches1 != null && (switches1[1591] >> 7 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12736);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("SEARCH").searchMode(SearchMode.ALL.name());
    }

    public String getArtistKeyword() {
        return this.artistKeyword;
    }

    public String getAlbumKeyword() {
        return this.albumKeyword;
    }

    /**
     * The argument is stored in allKeyword, not in the inherited searchWord field, despite its
     * parameter name.
     */
    public void setAllKeyword(String searchWord) {
        this.allKeyword = searchWord;
    }

    public void setArtistKeyword(String artistKeyword) {
        this.artistKeyword = artistKeyword;
    }

    public void setAlbumKeyword(String albumKeyword) {
        this.albumKeyword = albumKeyword;
    }
}
