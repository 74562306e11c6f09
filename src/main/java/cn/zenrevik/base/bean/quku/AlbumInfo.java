/*
 * Holds one album's data: its id, description, song count, cover URL, VIP flag and artist name and
 * id, each written by a setter and read back by a getter. The constructor hands "album" to
 * BaseQukuItem as the item type, then calls this class's setType, which stores nothing. Setters
 * with empty bodies, such as setTag, setLanguage and setAuthor, leave the object unchanged.
 */
package cn.zenrevik.base.bean.quku;

import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AlbumInfo extends BaseQukuItem {

    private long albumId;
    /**
     * Stays null until setDescription runs, so callers of getDescription must handle null.
     */
    private String description = null;
    private long songCount;
    private String picUrl;
    private boolean vip = false;
    private String artistName;
    private long artistId;

    public AlbumInfo() {
        super("album");
        this.setType("13");
    }

    public long getSongCount() {
        return songCount;
    }

    public boolean isVip() {
        return vip;
    }

    public void setSubhead(String str) {
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setType(String str) {
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setTag(String str) {
    }

    public void setLanguage(String str) {
    }

    public void setDuration(long duration) {
    }

    @Override
    public void setAuthor(String str) {
    }

    public void setEnabled(boolean enable) {
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setSource(String str) {

    }

    /**
     * Returns at once, without parsing, when bit 3 of SwordSwitches.switches1[1036] is set and
     * SwordProxy.proxyOneArg reports the call as supported; a null switches1 array always goes on
     * to StringUtils.parseInt with -1 as the fallback argument.
     */
    public void setTotalNum(String numStr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1036] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(numStr, this, 8292).isSupported) {
            return;
        }
        StringUtils.parseInt(numStr, -1);
    }

    public void setArtistName(String name) {
        this.artistName = name;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public long getArtistId() {
        return this.artistId;
    }

    public void setStar(boolean star) {
    }

    /**
     * Uses the same gate as setTotalNum but on bit 2 of switches1[1037], and passes 0 rather than
     * -1 as the fallback to StringUtils.parseInt.
     */
    public void setPageNum(String numStr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1037] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(numStr, this, 8299).isSupported) {
            return;
        }
        StringUtils.parseInt(numStr, 0);
    }

    public void setCopyright(String str) {
    }

    public void setFree(boolean free) {
    }

    public void setCategory(String str) {
    }

    public void setPosition(int pos) {
    }

    public void setSongCount(long songCount) {
        this.songCount = songCount;
    }

    public String getDescription() {
        return description;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getArtistName() {
        return artistName;
    }

}
