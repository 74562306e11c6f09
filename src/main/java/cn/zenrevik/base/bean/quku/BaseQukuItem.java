/*
 * Root of the catalogue item types: a serializable record of id, item type string, name, subtitle,
 * extra text, image URL and count, which subclasses extend and whose setters they override. The
 * type string is fixed at construction, "base" from the no-argument constructor or the caller's
 * value otherwise, and has no setter. setId and toString each first test one bit of
 * SwordSwitches.switches1 and may let SwordProxy answer instead of running their own body. Many
 * setters, including setParent, setTag and setAuthor, have empty bodies here and only matter when
 * a subclass overrides them.
 */
package cn.zenrevik.base.bean.quku;

import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

import loader.LibraryLoader;

public class BaseQukuItem implements Serializable {

    /**
     * Starts at 0 and changes only through setId, which ignores strings that StringUtils.isNumber
     * rejects.
     */
    private long id = 0;
    private String qukuItemType = null;
    private String url = null;
    private String name = null;
    private String subtitle = null;
    private String extra = null;
    private String imageUrl = null;
    private int count = 0;

    static {
        // These loads run once, when the class is initialized, and before the static blocks of
        // subclasses such as ArtistInfo.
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
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    public BaseQukuItem() {
        this.qukuItemType = "base";
    }

    public BaseQukuItem(String type) {
        this.qukuItemType = type;
    }

    public String getExtra() {
        return extra;
    }

    public long getId() {
        return id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFormat(String str) {
    }

    /**
     * When isNumber accepts the string, StringUtils.parseLong supplies the new id; otherwise the
     * previous id stays, which is 0 on a fresh object. MusicInfo.setRid routes through here too.
     */
    public void setId(String idStr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1053] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(idStr, this, 8432).isSupported) {
            return;
        }
        if (StringUtils.isNumber(idStr)) {
            this.id = StringUtils.parseLong(idStr);
        }
    }

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    public void setCover(String str) {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDigest(String str) {
    }

    public void setTag(String str) {
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setParent(BaseQukuItemList parent) {
    }

    public void setAuthor(String str) {
    }

    public void setAlbumName(String name) {
    }

    public void setGenre(String str) {
    }

    public void setComposer(String str) {
    }

    public void setLyricist(String str) {
    }

    public void setDisplayType(String str) {
    }

    public void setLevel(int level) {
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSummary(String str) {
    }

    /**
     * When bit 5 of switches1[1058] is set and the proxy reports support, the proxy's result is
     * returned as the string. Otherwise the text reads this class's private name field, not
     * getName(), so a BaseQukuItemList or MusicInfo whose name went through its overriding setName
     * prints name='null', e.g. BaseQukuItem{id=7, qukuItemType='music', name='null'}; the prefix
     * stays BaseQukuItem for every subclass.
     */
    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1058] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8470);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "BaseQukuItem{" +
                "id=" + id +
                ", qukuItemType='" + qukuItemType + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
