/*
 * A serializable video record identified by videoId. equals and hashCode use only that id, so in
 * sets and maps two objects with the same id count as one, whatever their other fields hold.
 * Title, cover, description, source, quality, duration, url and timestamp are plain stored fields.
 * setRank, setSize, setLink, setImage, setExtra, setTag and setAuthor keep nothing. equals and
 * toString first offer the call to SwordProxy when their bit in SwordSwitches.switches1 is set,
 * and use its result if it reports support.
 */
package cn.zenrevik.base.bean.video;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

public class Video implements Serializable {
    private String cover;
    private String description;
    private int duration;
    private String quality;
    private String source;
    private String title;
    private long videoId;

    public int getDuration() {
        return this.duration;
    }

    public String getQuality() {
        return this.quality;
    }

    public long getVideoId() {
        return this.videoId;
    }

    public String getSource() {
        return this.source;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public boolean equals(Object obj) {
        byte[] switches = SwordSwitches.switches1;
        // With switches1 present and bit 5 of entry 1041 set, a supported proxy result for call
        // 8334 decides equality after being unboxed from a Boolean.
        if (switches != null && ((switches[1041] >> 5) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(obj, this, 8334);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Subclass instances with the same id also compare equal, because the check is instanceof
        // and not an exact class match.
        return (obj == null || !(obj instanceof Video)) ? false : ((Video) obj).getVideoId() == getVideoId();
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares. For example, id 42 hashes to 42,
        // because Long folds its high 32 bits, which are zero here, into its low ones.
        return Long.valueOf(getVideoId()).hashCode();
    }

    public String getCover() {
        return this.cover;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Although declared between methods, timestamp and url are ordinary instance fields,
     * defaulting to 0 and null.
     */
    private long timestamp;

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    private String url;

    public void setRank(int i) {
    }

    public void setDuration(int i) {
        this.duration = i;
    }

    public void setQuality(String str) {
        this.quality = str;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setSource(String str) {
        this.source = str;
    }

    public void setSize(int i) {
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setLink(String str) {
    }

    public void setImage(String str) {
    }

    public void setExtra(String str) {
    }

    public void setTag(String str) {
    }

    @Override
    public String toString() {
        byte[] switches = SwordSwitches.switches1;
        // Uses bit 3 of entry 1041 and proxy call 8332 in the same way equals uses its own bit.
        if (switches != null && ((switches[1041] >> 3) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8332);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // super.toString gives the class name plus the hex of hashCode, which here is derived from
        // videoId. The id, title and cover follow.
        return super.toString() + "[id: " + this.videoId + ",title " + this.title + ",source " + this.cover + "]";
    }

    public void setCover(String str) {
        this.cover = str;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setAuthor(String str) {
    }

    public void setUrl(String str) {
        this.url = str;
    }
}
