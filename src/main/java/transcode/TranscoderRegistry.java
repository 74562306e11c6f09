/*
 * Maps pairs of source and target classes to transcoders. register appends entries in call order,
 * and get and getTranscodeTypes scan that list the same way, so the earliest matching entry wins;
 * a source already assignable to the target goes to the identity transcoder. All three methods
 * synchronize on the registry.
 */
package transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
  private final List<Entry<?, ?>> transcoders = new ArrayList<>();

  @SuppressWarnings("unchecked")
  @NonNull
  public synchronized <Z, R> ResourceTranscoder<Z, R> get(
      @NonNull Class<Z> fromClass, @NonNull Class<R> toClass) {
    // A BitmapDrawable asked for as a Drawable needs no conversion, so the shared identity
    // transcoder is returned.
    if (toClass.isAssignableFrom(fromClass)) {
      return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
    }

    // The first entry that handles the pair wins, even if a later one matches more narrowly.
    for (Entry<?, ?> entry : transcoders) {
      if (entry.handles(fromClass, toClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }

    // No match throws instead of returning null, so get never returns null.
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + fromClass + "" + toClass);
  }

  @NonNull
  public synchronized <Z, R> List<Class<R>> getTranscodeTypes(
      @NonNull Class<Z> fromClass, @NonNull Class<R> toClass) {
    List<Class<R>> transcodeClasses = new ArrayList<>();
    // Mirrors get: the identity case yields exactly one element.
    if (toClass.isAssignableFrom(fromClass)) {
      transcodeClasses.add(toClass);
      return transcodeClasses;
    }

    // toClass is added once for each matching entry, and an empty result means get would throw for
    // the same pair.
    for (Entry<?, ?> entry : transcoders) {
      if (entry.handles(fromClass, toClass)) {
        transcodeClasses.add(toClass);
      }
    }
    return transcodeClasses;
  }

  public synchronized <Z, R> void register(
      @NonNull Class<Z> decodedClass,
      @NonNull Class<R> encodedClass,
      @NonNull ResourceTranscoder<Z, R> transcoder) {
    transcoders.add(new Entry<>(decodedClass, encodedClass, transcoder));
  }

  private static final class Entry<Z, R> {
    private final Class<Z> fromClass;
    private final Class<R> toClass;
    final ResourceTranscoder<Z, R> transcoder;

    Entry(
        @NonNull Class<Z> fromClass,
        @NonNull Class<R> toClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.fromClass = fromClass;
      this.toClass = toClass;
      this.transcoder = transcoder;
    }

    public boolean handles(@NonNull Class<?> fromClass, @NonNull Class<?> toClass) {
      // An entry registered as Bitmap to BitmapDrawable handles a request for Bitmap to Drawable,
      // because the requested source must be the registered one or its subclass and the registered
      // target must be the requested one or its subclass.
      return this.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(this.toClass);
    }
  }
}
