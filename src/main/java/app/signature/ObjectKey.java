package app.signature;

import androidx.annotation.NonNull;

import cache.Key;

import util.QualityFetcher;

import java.security.MessageDigest;

/**
 * A basic {@link Key} implementation that wraps an object.
 *
 * <p> This key will use {@link Object#equals(Object)} and {@link Object#hashCode()}, the given
 * object's equality and hashcode rules, to determine equality and generate the hash code for the
 * given key.
 */
public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(@NonNull Object object) {
        this.object = QualityFetcher.checkNotNull(object);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
