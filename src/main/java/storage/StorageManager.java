package storage;

import cn.zenrevik.base.util.SdCardUtils;

/** The storage volumes the app knows; refresh makes it read them again. */
public final class StorageManager {

    private static final StorageManager INSTANCE = new StorageManager();

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        SdCardUtils.volumesLoaded = false;
    }
}
