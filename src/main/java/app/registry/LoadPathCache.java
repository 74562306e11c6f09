/*
 * Caches a LoadPath for each (data, resource, transcode) triple. put stores a shared empty
 * sentinel in place of null, so get can tell the two cases apart: null means never cached, while
 * the sentinel means cached with no path, which isEmptyPath detects. get reuses one lookup key
 * through an AtomicReference, as ClassListCache does.
 */
package app.registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import com.bumptech.glide.util.MultiClassKey;

import transcode.UnitTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    private static final LoadPath<?, ?, ?> EMPTY_PATH;

    private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache =
            new ArrayMap<>();

    private final AtomicReference<MultiClassKey> key = new AtomicReference<>();

    private MultiClassKey takeKey(Class<?> dataClass, Class<?> resourceClass,
            Class<?> transcodeClass) {
        // Taking the key with getAndSet(null) means only this caller mutates it; a caller running
        // at the same time builds its own.
        MultiClassKey key = this.key.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    @Nullable
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass,
            Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        MultiClassKey key = takeKey(dataClass, resourceClass, transcodeClass);
        LoadPath<Data, TResource, Transcode> result;
        // ArrayMap has no locking of its own, so every access locks on cache.
        synchronized (cache) {
            result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
        }
        // Putting the key back lets the next get reuse it instead of allocating one.
        this.key.set(key);
        return result;
    }

    public boolean isEmptyPath(@Nullable LoadPath<?, ?, ?> path) {
        return EMPTY_PATH.equals(path);
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
            @Nullable LoadPath<?, ?, ?> path) {
        synchronized (cache) {
            // A new key is stored because the reused lookup key is mutated by later gets.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    path == null ? EMPTY_PATH : path);
        }
    }

    static {
        // The sentinel uses Object for all three types, an empty decoder list and a
        // UnitTranscoder, and is built once for all instances.
        LoadPath loadPath = new LoadPath(Object.class, Object.class, Object.class,
                Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class,
                        Collections.<ResourceDecoder<Object, Object>>emptyList(), new UnitTranscoder(), null)), null
        );
        EMPTY_PATH = loadPath;
    }
}
