package cn.zenrevik.unkeep.mod.donwloadwhenplay;

/** A file the player keeps while it plays a song (an online song's download or a local file). */
public class CacheItem {

    public static final int TYPE_ONLINE = 1;
    public static final int TYPE_LOCAL = 2;

    private long rid;
    private String fileName;
    private String filePath;
    private String format;
    private int bitrate;
    private int type;
    private long createTime;
    private long updateTime;

    public void setRid(long rid) {
        this.rid = rid;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** When the file was last used (or made), for picking the oldest. */
    public long getTime() {
        return updateTime != 0 ? updateTime : createTime;
    }
}
