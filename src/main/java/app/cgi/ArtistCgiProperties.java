/*
 * Mutable request bean for an artist music list that holds an artist name, a duration and a rank.
 * It describes itself for logging as MUSIC_LIST with list module ARTIST. Only that logging method
 * goes through the SwordProxy switch check; the accessors are plain field reads and writes.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ArtistCgiProperties extends CgiRequestBase {
    /**
     * Stays 0 until setDuration is called, and no unit or range is enforced here.
     */
    private long duration;
    private String artistName;
    /**
     * Defaults to 0, and setRank accepts any int, including negatives.
     */
    private int rank;

    public String getArtistName() {
        return this.artistName;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getRank() {
        return this.rank;
    }

    public void setArtistName(String str) {
        this.artistName = str;
    }

    public void setDuration(long j) {
        this.duration = j;
    }

    public void setRank(int i) {
        this.rank = i;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1580] >> 2) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 12643);
            if (proxyOneArg.isSupported) {
                return (CgiProperties) proxyOneArg.result;
            }
        }
        return new CgiProperties("MUSIC_LIST").listModule("ARTIST");
    }
}
