/*
 * Keeps encoders in the order they were registered and returns the first whose registered class is
 * the requested data class or one of its supertypes. Both methods lock the registry, and
 * getEncoder returns null when nothing matches.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {

    private final List<Entry<?>> entries = new ArrayList<>();

    public synchronized <T> void register(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
        // Duplicates are appended, and an earlier broad entry shadows later ones: after
        // register(Object, e1) and then register(String, e2), getEncoder(String) returns e1.
        entries.add(new Entry<>(dataClass, encoder));
    }

    @Nullable
    public synchronized <T> Encoder<T> getEncoder(@NonNull Class<T> dataClass) {
        for (Entry<?> entry : entries) {
            if (entry.matches(dataClass)) {
                return (Encoder<T>) entry.encoder;
            }
        }
        return null;
    }

    private static final class Entry<T> {
        private final Class<T> entryType;

        final Encoder<T> encoder;

        Entry(@NonNull Class<T> entryType, @NonNull Encoder<T> encoder) {
            this.entryType = entryType;
            this.encoder = encoder;
        }

        boolean matches(@NonNull Class<?> dataClass) {
            return entryType.isAssignableFrom(dataClass);
        }
    }
}
