package observers;

import app.messaging.MessageSubscriber;

/** Hears that the app's storage root moved (MessageTypes.CACHE_DIR). */
public interface CacheDirChangedObserver extends MessageSubscriber {
    void onCacheDirChanged(String oldPath, String newPath);
}
