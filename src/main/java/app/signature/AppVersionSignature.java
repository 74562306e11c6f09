/*
 * obtain looks in SIGNATURES by package name and builds a key only on a miss. The new key is an
 * ObjectKey holding the version code, read through PackageManager. An unresolved package gets a
 * random UUID instead, so its key is unique to the running process and never matches a key from an
 * earlier run.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cache.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Produces a signature based on the app version.
 *
 * <p>Signatures are cached per package name and the same instance is returned each time one is
 * requested.
 */
public final class AppVersionSignature {
    private static final String TAG = "AppVersionSignature";
    private static final ConcurrentMap<String, Key> SIGNATURES = new ConcurrentHashMap<>();

    @Nullable
    private static PackageInfo getPackageInfo2(@NonNull Context context) {
        try {
            // Flags 0 requests only the basic PackageInfo, which already carries versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    @NonNull
    private static String getVersion(@Nullable PackageInfo packageInfo) {
        // For example, versionCode 42 yields "42"; a null PackageInfo yields a fresh random UUID
        // string.
        return packageInfo != null
                ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    @NonNull
    public static Key obtain(@NonNull Context context) {
        String packageName = context.getPackageName();

        Key signature = SIGNATURES.get(packageName);
        if (signature == null) {
            signature = create(context);
            // Two threads can both miss and each create a key. putIfAbsent keeps whichever was
            // stored first, and the other thread adopts it, so every caller ends up with the same
            // instance.
            Key currentSignature = SIGNATURES.putIfAbsent(packageName, signature);
            if (currentSignature != null) {
                signature = currentSignature;
            }
        }
        return signature;
    }

    @NonNull
    private static Key create(@NonNull Context context) {
        PackageInfo packageInfo = getPackageInfo2(context);
        String version = getVersion(packageInfo);
        return new ObjectKey(version);
    }

}
