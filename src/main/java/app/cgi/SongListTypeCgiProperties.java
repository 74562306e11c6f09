/*
 * Request bean that stores a song list type string and maps it to logging properties. The Hot
 * value gives SONG_LIST with HOT, and the New value gives SONG_LIST with NEW. Any other value,
 * including null, yields null unless SwordProxy answers first.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;
import cn.zenrevik.open.base.FetchSongListType;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SongListTypeCgiProperties extends CgiRequestBase {
    private String listType;

    public String getListType() {
        return this.listType;
    }

    public void setListType(String str) {
        this.listType = str;
    }

    @Override
    public CgiProperties getCgiProperties() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1590] >> 7) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 12728);
            if (proxyOneArg.isSupported) {
                return (CgiProperties) proxyOneArg.result;
            }
        }
        // equals is called on the enum's value rather than on listType, so a null listType
        // compares false instead of throwing.
        if (FetchSongListType.Hot.getValue().equals(this.listType)) {
            return new CgiProperties("SONG_LIST").songListType("HOT");
        }
        if (FetchSongListType.New.getValue().equals(this.listType)) {
            return new CgiProperties("SONG_LIST").songListType("NEW");
        }
        // For example, a listType of "foo" matches neither branch and reaches this null.
        return null;
    }
}
