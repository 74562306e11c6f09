/*
 * Carries the song ids and the target list for a cloud request on a list's songs. Callers fill it
 * through the constructor and setters. getListId reads the id from the attached CloudMusicList,
 * and getCgiProperties uses the list name as the log subtype. Each method with a switch test first
 * offers the call to the proxy, and a supported proxy result replaces the local body.
 */
package app.cloud.request;

import loader.LibraryLoader;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;
import cn.zenrevik.mod.list.cloud.bean.CloudMusicList;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CloudMusicIdsRequest extends CloudRequestBase {
    private long[] musicIds;
    private CloudMusicList musicList;
    private String listName;

    static {
        // These loads run once, when the class is first initialized, before any constructor body
        // runs.
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    public CloudMusicIdsRequest() {
    }

    public CloudMusicIdsRequest(String listName) {
        this.listName = listName;
    }

    public long getListId() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1767] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 14143);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        CloudMusicList cloudMusicList = this.musicList;
        // With no list attached, the id falls back to 0.
        if (cloudMusicList != null) {
            return cloudMusicList.getListId();
        }
        return 0L;
    }

    public long[] getMusicIds() {
        return this.musicIds;
    }

    public String getListName() {
        return this.listName;
    }

    public void setMusicList(CloudMusicList cloudMusicList) {
        this.musicList = cloudMusicList;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later writes to that array are seen through
     * getMusicIds.
     */
    public void setMusicIds(long[] musicIds) {
        this.musicIds = musicIds;
    }

    @Override // app.cgi.CgiRequestBase
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1769] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 14154);
            if (proxyResult.isSupported) {
                return (CgiProperties) proxyResult.result;
            }
        }
        // After the no-argument constructor, listName is still null, so null is passed as the
        // subtype.
        return new CgiProperties("CLOUD").setSubType(this.listName);
    }
}
