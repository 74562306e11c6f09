package cn.zenrevik.base.util;

/** A storage volume of the device: its name, mount path and whether it is mounted. */
public class StorageVolume {

    private String name;
    private String path;
    private boolean mounted;

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setMounted(boolean mounted) {
        this.mounted = mounted;
    }
}
