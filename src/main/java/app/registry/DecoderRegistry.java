/*
 * Sorts decoder registrations into named buckets and answers queries by walking bucket names in
 * priority order, then each bucket's registrations in the order they were added. The position of a
 * bucket therefore sets the rank of its decoders in the results. add creates a bucket on first use
 * at the lowest priority, and setBucketPriority reorders names without dropping any registration.
 * Every public method is synchronized on the registry and uses the same two collections.
 */
package app.registry;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecoderRegistry {
    /**
     * Bucket names in priority order. After setBucketPriority it can hold names that have no entry
     * in buckets yet.
     */
    private final List<String> bucketNames = new ArrayList<>();

    private final Map<String, List<Registration<?, ?>>> buckets = new HashMap<>();

    /**
     * Returns the bucket for the given name in this registry.
     *
     * <p>If a bucket for the given name has not yet been registered, one is created and added in
     * priority order to the end of the buckets.
     *
     * @param bucket the bucket to get registrations from
     */
    @NonNull
    private synchronized List<Registration<?, ?>> bucketFor(@NonNull String bucket) {
        // The contains check stops repeated adds to one bucket from listing its name twice.
        if (!bucketNames.contains(bucket)) {
            bucketNames.add(bucket);
        }
        List<Registration<?, ?>> entries = buckets.get(bucket);
        if (entries == null) {
            entries = new ArrayList<>();
            buckets.put(bucket, entries);
        }
        return entries;
    }

    public synchronized <T, R> void add(
            @NonNull String bucket,
            @NonNull ResourceDecoder<T, R> decoder,
            @NonNull Class<T> dataClass,
            @NonNull Class<R> resourceClass) {
        bucketFor(bucket).add(new Registration<>(dataClass, resourceClass, decoder));
    }

    @NonNull
    public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(
            @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        List<ResourceDecoder<T, R>> result = new ArrayList<>();
        for (String bucket : bucketNames) {
            List<Registration<?, ?>> entries = buckets.get(bucket);
            // Skips priority names that never received a registration.
            if (entries == null) {
                continue;
            }
            for (Registration<?, ?> entry : entries) {
                // Example: with bucket "A" then "B", each holding a decoder for (InputStream,
                // Bitmap), both decoders are returned and A's comes first.
                if (entry.handles(dataClass, resourceClass)) {
                    // The unchecked cast rests on handles having matched the types.
                    result.add((ResourceDecoder<T, R>) entry.decoder);
                }
            }
        }

        return result;
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> getResourceClasses(
            @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();
        for (String bucket : bucketNames) {
            List<Registration<?, ?>> entries = buckets.get(bucket);
            if (entries == null) {
                continue;
            }
            for (Registration<?, ?> entry : entries) {
                if (entry.handles(dataClass, resourceClass)
                        && !result.contains(entry.resourceClass)) {
                    result.add((Class<R>) entry.resourceClass);
                }
            }
        }
        return result;
    }

    /**
     * Example: names [a, b, c] with priority [c, x] become [c, x, a, b]. x has no bucket until add
     * uses it, and the queries skip it until then.
     */
    public synchronized void setBucketPriority(@NonNull List<String> bucketPriorityList) {
        List<String> previousBuckets = new ArrayList<>(this.bucketNames);
        bucketNames.clear();

        for (String bucket : bucketPriorityList) {
            bucketNames.add(bucket);
        }

        for (String previousBucket : previousBuckets) {
            if (!bucketPriorityList.contains(previousBucket)) {
                bucketNames.add(previousBucket);
            }
        }
    }

    /**
     * Holds one decoder with the data and resource classes it was registered under.
     */
    private static class Registration<T, R> {
        private final Class<T> dataClass;

        final Class<R> resourceClass;
        final ResourceDecoder<T, R> decoder;

        public Registration(
                @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass, ResourceDecoder<T, R> decoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.decoder = decoder;
        }

        public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // Matches when the requested data class is the registered one or a subtype, and the
            // registered resource class is the requested one or a subtype. For example,
            // (InputStream, Bitmap) matches a query for (FileInputStream, Object) but not one for
            // (InputStream, String).
            return this.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
