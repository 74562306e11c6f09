/*
 * Serializable bean holding one cloud music list's id, type, tags, image, title, creation time,
 * song count, summary and category. Callers fill it through setters and read back id, title, type,
 * image and category.
 */
package cn.zenrevik.mod.list.cloud.bean;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

import loader.LibraryLoader;

/**
 * Uses default Java serialization; with no serialVersionUID declared, adding, removing or retyping
 * fields changes the computed one and stops older serialized copies from loading.
 */
public class CloudMusicList implements Serializable {
    /**
     * 列表id
     */
    private long listId;
    /**
     * 列表类型
     */
    private String type = "UNKNOWN";
    /**
     * 列表标签
     */
    private String tags;
    /**
     * 列表图片地址
     */
    private String image;
    /**
     * 列表名称
     */
    private String title;
    /**
     * 列表创建时间
     */
    private long createTime;
    /**
     * 列表中歌曲数量
     */
    private int musicNum;
    /**
     * 列表简介
     */
    private String info;

    /**
     * Defaults to 0 until setCategory is called and is printed right after listId in toString.
     */
    private int category;

    public String getImage() {
        return image;
    }

    public long getListId() {
        return listId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns "UNKNOWN" until setType is called, since the field starts with that value.
     */
    public String getType() {
        return type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMusicNum(int musicNum) {
        this.musicNum = musicNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListId(long listId) {
        this.listId = listId;
    }

    @Override
    public String toString() {
        // If the proxy bit is set and SwordProxy supports the call, its result is returned as the
        // string; otherwise the fields are concatenated, with null fields printed as "null".
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1497] >> 7 & 1) > 0) {
            SwordProxyResult proxyRb = SwordProxy.proxyOneArg(null, this, 11984);
            if (proxyRb.isSupported)
                return (String) proxyRb.result;
        }
        return "CloudMusicList{listId=" + this.listId + "" + this.category + ", type='" + this.type + "', tags='" + this.tags + "', image='" + this.image + "', title='" + this.title + "', createTime=" + this.createTime + ", musicNum=" + this.musicNum + ", info='" + this.info + "";
    }

    static {
    // Runs once when the class is initialized; an exception thrown by LibraryLoader.load here
    // surfaces as ExceptionInInitializerError on first use of CloudMusicList.
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
  }
}
