/*
 * Carries an album's name, tag and numeric id for a music-list request, and describes itself for
 * logging as a MUSIC_LIST of type ALBUM. The three fields only pass through their setters and
 * getters. getCgiProperties ignores them and builds its result from constants, unless the proxy
 * hook answers first.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AlbumListRequest extends CgiRequestBase {
    private String albumName;
    private String albumTag;
    /**
     * Holds 0 until setAlbumId is called.
     */
    private long albumId;

    public String getAlbumName() {
        return this.albumName;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public String getAlbumTag() {
        return this.albumTag;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumTag(String albumTag) {
        this.albumTag = albumTag;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 3 of the byte is tested: 0x08 gives (0x08 >> 3) & 1 = 1 and tries the proxy, while
        // 0x07 gives 0 and falls through to the default.
        if (switches1 != null && (switches1[1588] >> 3 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12708);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("MUSIC_LIST").musicListType("ALBUM");
    }
}
