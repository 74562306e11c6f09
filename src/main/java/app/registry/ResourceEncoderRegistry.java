/*
 * Keeps resource encoders in the order they were registered. getEncoder returns the first one
 * whose registered class is the requested class or one of its supertypes, or null when none
 * matches. Both methods lock the registry, so registration and lookup do not interleave.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class ResourceEncoderRegistry {

    private final List<Entry<?>> encoders = new ArrayList<>();

    public synchronized <Z> void register(@NonNull Class<Z> resourceClass,
            @NonNull ResourceEncoder<Z> encoder) {
        // Duplicates are appended; an earlier entry for a supertype wins over a later, more
        // specific one.
        encoders.add(new Entry<Z>(resourceClass, encoder));
    }

    @Nullable
    public synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> resourceClass) {
        // size is read once; register cannot change the list during the loop because it takes the
        // same lock.
        final int size = encoders.size();
        for (int i = 0; i < size; i++) {
            Entry<?> entry = encoders.get(i);
            if (entry.matches(resourceClass)) {
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }

        return null;
    }

    private static final class Entry<T> {
        private final Class<T> entryType;
        final ResourceEncoder<T> encoder;

        Entry(@NonNull Class<T> entryType, @NonNull ResourceEncoder<T> encoder) {
            this.entryType = entryType;
            this.encoder = encoder;
        }

        boolean matches(@NonNull Class<?> resourceClass) {
            return entryType.isAssignableFrom(resourceClass);
        }
    }
}
