/*
 * Mutable record of one video download. It holds the stored id, name, type and quality index, plus
 * the proxy's taskId, a DownloadState and the sizes that the manager's callbacks update. A
 * string-keyed extras map holds further values, and getExtra returns only those stored as strings.
 * Methods with logic first let SwordProxy handle the call when their switch bit is set.
 */
package cn.zenrevik.mod.download.video;

import cn.zenrevik.mod.download.DownloadState;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

public class VideoDownloadTask {
    private int currentSize;
    /**
     * Identity of the stored video. It is separate from taskId, which the download proxy assigns
     * at start and which callbacks are matched against.
     */
    private long id;
    private String name;
    /**
     * Index into MusicQuality, converted with fromIndex in the manager and compared with FLUENT's
     * ordinal in getDownloadUrl.
     */
    private int quality;
    private DownloadState state;
    private int taskId;
    private int totalSize;
    /**
     * In getDownloadUrl, a value of 1 selects the MV download type and any other value selects
     * video.
     */
    private int type;
    /**
     * Holds values of any type and is created with each task, so it is never null.
     */
    private Map<String, Object> extras = new HashMap();

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public DownloadState getState() {
        return this.state;
    }

    public int getTotalSize() {
        return this.totalSize;
    }

    public int getCurrentSize() {
        return this.currentSize;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setState(DownloadState downloadState) {
        this.state = downloadState;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    /**
     * Converts a stored numeric code to a DownloadState through DownloadState.fromCode, unless
     * SwordProxy handles the call.
     */
    public void setStateCode(int stateCode) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1467] >> 5) & 1) > 0 && SwordProxy.proxyOneArg(Integer.valueOf(stateCode), this, 11742).isSupported) {
            return;
        }
        this.state = DownloadState.fromCode(stateCode);
    }

    public int getQuality() {
        return this.quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void putExtra(String key, Object value) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || ((switches[1467] >> 7) & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{key, value}, this, 11744).isSupported) {
            this.extras.put(key, value);
        }
    }

    /**
     * Chosen when the argument's static type is String. It stores the same way as the Object
     * overload, and both replace any earlier value under the same key.
     */
    public void putExtra(String key, String value) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || ((switches[1468] >> 1) & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{key, value}, this, 11746).isSupported) {
            this.extras.put(key, value);
        }
    }

    /**
     * A missing key and a non-String value both give null, so a value such as an Integer stored
     * through the Object overload is not returned here.
     */
    public String getExtra(String key) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1469] >> 0) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(key, this, 11753);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        Object obj = this.extras.get(key);
        if (obj instanceof String) {
            return (String) obj;
        }
        return null;
    }

    @Override // java.lang.Object
    public String toString() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1469] >> 5) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 11758);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The extras map is included through its own toString.
        return "VideoDownloadTask{taskId=" + this.taskId + ", id=" + this.id + ", name='" + this.name + "', type=" + this.type + ", quality=" + this.quality + ", state=" + this.state + ", totalSize=" + this.totalSize + ", currentSize=" + this.currentSize + ", extra=" + this.extras + '}';
    }
}
