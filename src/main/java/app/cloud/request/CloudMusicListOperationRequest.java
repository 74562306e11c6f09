/*
 * Describes a cloud request that adds, deletes or updates a song list. The caller sets the list
 * and a numeric operation type. getOperationName turns that type into a name, and getCgiProperties
 * uses the name as the log subtype, so both follow one mapping. The list id and title are read
 * from the attached CloudMusicList on each call rather than stored here.
 */
package app.cloud.request;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;
import cn.zenrevik.mod.list.cloud.bean.CloudMusicList;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CloudMusicListOperationRequest extends CloudRequestBase {
    private CloudMusicList musicList;
    /**
     * This numeric operation code stays 0 until setOperationType is called, and getOperationName
     * maps 0 to null.
     */
    private int operationType;

    public long getListId() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1766] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 14136);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        CloudMusicList cloudMusicList = this.musicList;
        // With no list attached, the id is 0.
        if (cloudMusicList != null) {
            return cloudMusicList.getListId();
        }
        return 0L;
    }

    public String getListName() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1767] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 14144);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        CloudMusicList cloudMusicList = this.musicList;
        // The list name is the list's title; with no list attached this returns null.
        if (cloudMusicList != null) {
            return cloudMusicList.getTitle();
        }
        return null;
    }

    public int getOperationType() {
        return this.operationType;
    }

    public String getOperationName() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1767] >> 0 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 14137);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // ADD and UPDATE each have two codes: 4 yields ADD just as 1 does, and 5 yields UPDATE
        // like 3. Any other value, such as the default 0, yields null.
        switch (this.operationType) {
            case 1:
            case 4:
                return "ADD";
            case 2:
                return "DEL";
            case 3:
            case 5:
                return "UPDATE";
            default:
                return null;
        }
    }

    public void setMusicList(CloudMusicList cloudMusicList) {
        this.musicList = cloudMusicList;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    @Override // app.cgi.CgiRequestBase
    public CgiProperties getCgiProperties() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1768] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 14146);
            if (proxyResult.isSupported) {
                return (CgiProperties) proxyResult.result;
            }
        }
        // The subtype follows getOperationName, so operation type 2 logs as DEL, and an unmapped
        // type passes null.
        return new CgiProperties("CLOUD").setSubType(getOperationName());
    }
}
