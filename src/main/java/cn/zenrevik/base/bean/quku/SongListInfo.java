/*
 * Describes a song list: its id, name, image, owner, favorite count and song count, built on the
 * list base with the type string "Songlist". Several setters accept a value and discard it, so
 * only fields with a matching storing setter hold data. getUrl returns the list id. setImageUrl
 * keeps the base image value and listImage in step. toString can defer to SwordProxy before it
 * builds its own text from the owner and count fields.
 */
package cn.zenrevik.base.bean.quku;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SongListInfo extends BaseQukuItemList {
    private int favorCnt;
    private String info;
    private String listId;
    private String listImage;
    private String listName;
    private int songCount;
    private String userId;
    private String userName;

    public SongListInfo() {
        super("Songlist");
        this.favorCnt = 0;
        // Every new instance starts with the base picture URL set to the string "8".
        setPicUrl("8");
    }

    public void setCoverUrl(String str) {
    }

    public void setDescription2(String str) {
    }

    public String getListImage() {
        return this.listImage;
    }

    public void setFavorCnt(int i) {
        this.favorCnt = i;
    }

    public void setInfo(String str) {
        this.info = str;
    }

    public void setSummary(String str) {
    }

    public void setListImage(String str) {
        this.listImage = str;
    }

    @Override
    public void setImageUrl(String str) {
        // The base runs first, so afterwards the base value and listImage both hold str.
        // setListImage alone changes only listImage.
        super.setImageUrl(str);
        this.listImage = str;
    }

    public void setExtend(String str) {
    }

    public void setIsNew(String str) {
    }

    public String getListName() {
        return this.listName;
    }

    public void setPlayCount(int i) {
    }

    public void setDuration(long duration) {
    }

    public void setSort(int i) {
    }

    public void setListName(String str) {
        this.listName = str;
    }

    public void setFlag(int i) {
    }

    @Override
    public void setTag(String str) {
    }

    public void setSongCount(int i) {
        this.songCount = i;
    }

    public void setStatus(int i) {
    }

    public void setListId(String str) {
        this.listId = str;
    }

    @Override
    public String getUrl() {
        // Returns null until setListId has been called.
        return this.listId;
    }

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setUserName(String str) {
        this.userName = str;
    }

    @Override
    public String toString() {
        byte[] switches = SwordSwitches.switches1;
        // If switches1 exists, bit 5 of entry 1040 is set and call 8326 is supported, the proxy
        // result is cast to String and returned.
        if (switches != null && ((switches[1040] >> 5) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8326);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // songListCount is printed from songCount. listId, listName and listImage are left out of
        // the text.
        return "SongListInfo{uid='" + this.userId + '\'' + ", uname='" + this.userName + '\'' + ", favorCnt=" + this.favorCnt + ", info='" + this.info + '\'' + ", songListCount=" + this.songCount + '}';
    }
}
