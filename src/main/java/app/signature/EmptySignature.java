/*
 * A single shared Key that feeds no bytes to a digest. With the constructor private, only INSTANCE
 * exists, and equality falls back to identity.
 */
package app.signature;

import androidx.annotation.NonNull;

import cache.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {

    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() { }

    @NonNull
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
