package model;

/**
 * One row of the clear-cache page: a cache folder with its size, or the group header that selects
 * all folders.
 */
public class CacheItem {

    private final String name;
    private final String path;
    private final boolean groupHeader;
    private long size;
    private boolean checked;

    public CacheItem(String name, String path, long size, boolean groupHeader) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.groupHeader = groupHeader;
    }

    public String getName() {
        return name;
    }

    /**
     * The folder whose files the row deletes; null for the group header.
     */
    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isGroupHeader() {
        return groupHeader;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
