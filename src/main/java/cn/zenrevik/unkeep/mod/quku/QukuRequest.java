/*
 * Holds the parameters of one catalogue query. It is built only through two factories: one keyed
 * by a music id and one by a url, each storing a name and a type. Expire time, page index and page
 * size can be set afterwards. count, total, tag, title and cacheKey are never assigned in this
 * class, so their getters return 0 or null. Both factories first let SwordProxy supply the
 * instance when their switch bit is set.
 */
package cn.zenrevik.unkeep.mod.quku;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class QukuRequest {
    private OnlineType type;
    private long musicId;
    private String name;
    private int count;
    private long expireTime;
    private int total;

    private int pageIndex;
    private int pageSize;

    /**
     * The url stays null for requests built by id.
     */
    private QukuRequest(long id, String name, OnlineType type) {
        this.musicId = id;
        this.name = name;
        this.type = type;
    }

    /**
     * musicId stays 0 here, and the title passed to createByUrl is stored as name, so getTitle
     * still returns null.
     */
    private QukuRequest(String name, String url, OnlineType type) {
        this.url = url;
        this.name = name;
        this.type = type;
    }

    private String cacheKey;



    /**
     * keyword becomes the name; a supported proxy call returns its own instance instead.
     */
    public static QukuRequest create(long musicID, String keyword, OnlineType type) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1793] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{Long.valueOf(musicID), keyword, type}, null, 14350);
            if (proxyResult.isSupported) {
                return (QukuRequest) proxyResult.result;
            }
        }
        return new QukuRequest(musicID, keyword, type);
    }

    /**
     * title is stored as the name, not the title.
     */
    public static QukuRequest createByUrl(String title, String url, OnlineType type) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1794] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{title, url, type}, null, 14354);
            if (proxyResult.isSupported) {
                return (QukuRequest) proxyResult.result;
            }
        }
        return new QukuRequest(title, url, type);
    }
    public String getUrl() {
        return this.url;
    }

    public String getTitle() {
        return this.title;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public String getTag() {
        return this.tag;
    }

    public String getName() {
        return this.name;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public long getMusicId() {
        return this.musicId;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public OnlineType getType() {
        return this.type;
    }

    public int getTotal() {
        return this.total;
    }

    public int getCount() {
        return this.count;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    private String tag;
    private String title;
    private String url;
}
