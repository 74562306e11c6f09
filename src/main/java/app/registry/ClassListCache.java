/*
 * Caches class lists under a key of three classes (resource, data, transcode). get reuses one
 * mutable lookup key held in an AtomicReference so it does not allocate a key for each call, and
 * get returns null when nothing was stored for the triple.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassListCache {
    private final AtomicReference<MultiClassKey> key = new AtomicReference<>();
    private final ArrayMap<MultiClassKey, List<Class<?>>> cache =
            new ArrayMap<>();

    @Nullable
    public List<Class<?>> get(
            @NonNull Class<?> resourceClass,
            @NonNull Class<?> dataClass,
            @NonNull Class<?> transcodeClass) {
        // getAndSet(null) gives the shared key to this caller alone; a caller running at the same
        // time sees null and builds its own, so no two threads mutate one key.
        MultiClassKey key = this.key.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(resourceClass, dataClass, transcodeClass);
        } else {
            key.set(resourceClass, dataClass, transcodeClass);
        }
        List<Class<?>> cached;
        // ArrayMap has no locking of its own, so reads and writes both lock on cache.
        synchronized (cache) {
            cached = cache.get(key);
        }
        // Putting the key back lets the next get reuse it; if this step were skipped, every call
        // would allocate a new key.
        this.key.set(key);
        return cached;
    }

    public void put(
            @NonNull Class<?> resourceClass,
            @NonNull Class<?> dataClass,
            @NonNull Class<?> transcodeClass,
            @NonNull List<Class<?>> loadedResourceList) {
        synchronized (cache) {
            // A fresh key is stored because get keeps mutating the reused one, and a mutated
            // stored key would corrupt the map.
            cache.put(new MultiClassKey(resourceClass, dataClass, transcodeClass), loadedResourceList);
        }
    }
}
