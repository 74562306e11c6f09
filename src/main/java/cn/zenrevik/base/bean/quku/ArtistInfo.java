/*
 * Describes an artist item typed "artist", keeping only a nickname and a description, both null
 * until set. Class initialization runs ten LibraryLoader.load calls, and BaseQukuItem's own static
 * block runs first because a superclass is initialized before its subclass. The count setters for
 * fans, albums, plays and songs share one shape: a SwordSwitches bit test that can hand the call
 * to SwordProxy and return, then a StringUtils conversion of the string. Other setters have empty
 * bodies and leave the object unchanged.
 */
package cn.zenrevik.base.bean.quku;

import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

public class ArtistInfo extends BaseQukuItem {

    private String nickname;
    private String description;

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }
    
    public ArtistInfo(){
        super("artist");
        this.setType("3");
    }
    
    public void setBirthday(String str) {
    }

    public void setType(String str) {
    }

    public void setAlias(String str) {
    }

    public void setIntro(String str) {
    }

    public void setCountry(String str) {
    }

    public void setHometown(String str) {
    }

    public void setRank(int rank) {
    }

    public void setTimestamp(long timestamp) {
    }

    public void setOrder(int order) {
    }

    public void setRegion(String str) {
    }

    public void setNickname(String str) {
        this.nickname = str;
    }

    /**
     * Returns early only when switches1 is non-null, bit 1 of switches1[1038] is set and the proxy
     * reports support; otherwise the string goes to StringUtils.parseInt with fallback 0.
     */
    public void setFanCount(String numStr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1038] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(numStr, this, 8306).isSupported) {
            return;
        }
        StringUtils.parseInt(numStr, 0);
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setAlbumCount(String numStr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1038] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(numStr, this, 8311).isSupported) {
            return;
        }
        StringUtils.parseInt(numStr, 0);
    }

    public void setGender(String str) {
    }

    public void setTag(String str) {
    }

    public void setPlayCount(String numStr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1037] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(numStr, this, 8303).isSupported) {
            return;
        }
        StringUtils.parseInt(numStr, 0);
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Unlike the other count setters here, this one calls StringUtils.toInt with no fallback
     * argument.
     */
    public void setSongCount(String numStr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1039] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(numStr, this, 8313).isSupported) {
            return;
        }
        StringUtils.toInt(numStr);
    }

    public String getDescription() {
        return description;
    }

}
