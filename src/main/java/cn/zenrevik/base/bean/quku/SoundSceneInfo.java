/*
 * Holds a sound scene's id, title, cover, content, detail, url, image, tag, category and enabled
 * flag as serializable fields, each with a getter and a storing setter. setNote, setSubtitle,
 * setSummary, setRemark, setLabel, setSort and setVersion take a value and keep nothing. Setters
 * assign directly without checks, so a getter returns exactly the reference last stored, or null
 * if none was.
 */
package cn.zenrevik.base.bean.quku;

import java.io.Serializable;

/**
 * Java serialization derives the stream id from the class's shape, so adding or removing fields
 * changes which stored forms can be read back.
 */
public class SoundSceneInfo implements Serializable {
    private String category;
    private String content;
    private String cover;
    private String detail;
    /**
     * enabled reads false and sceneId reads 0 until they are set.
     */
    private boolean enabled;
    private String imageUrl;
    private int sceneId;
    private String tag;
    private String title;
    private String url;

    public void setNote(String note) {
    }

    public void setSubtitle(String subtitle) {
    }

    public String getTitle() {
        return this.title;
    }

    public String getCover() {
        return this.cover;
    }

    public int getSceneId() {
        return this.sceneId;
    }

    public String getContent() {
        return this.content;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getUrl() {
        return this.url;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getTag() {
        return this.tag;
    }

    public String getCategory() {
        return this.category;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setCover(String str) {
        this.cover = str;
    }

    public void setSceneId(int i) {
        this.sceneId = i;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setDetail(String str) {
        this.detail = str;
    }

    public void setSummary(String str) {
    }

    public void setRemark(String str) {
    }

    public void setLabel(String str) {
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public void setSort(int i) {
    }

    public void setVersion(int i) {
    }

    public void setTag(String str) {
        this.tag = str;
    }

    public void setCategory(String str) {
        this.category = str;
    }
}
