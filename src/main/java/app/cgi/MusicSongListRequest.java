/*
 * Names a song list by numeric id and logs as MUSIC_LIST of type SONGLIST. The proxy can replace
 * this constant result.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MusicSongListRequest extends CgiRequestBase {
    /**
     * Holds 0 until setSongListId runs.
     */
    private long songListId;

    public long getSongListId() {
        return this.songListId;
    }

    public void setSongListId(long songListId) {
        this.songListId = songListId;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 1 of byte 1587: 0x02 passes and 0x01 fails, independent of AlbumFiveOneRequest's bit
        // 0 in the same byte.
        if (switches1 != null && (switches1[1587] >> 1 & 1) > 0) {
            SwordProxyResult proRet = SwordProxy.proxyOneArg(null, this, 12698);
            if (proRet.isSupported) {
                return (CgiProperties) proRet.result;
            }
        }
        return new CgiProperties("MUSIC_LIST").musicListType("SONGLIST");
    }
}
