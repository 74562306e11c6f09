// Stand-in for the packer's protection runtime (com.alhs.yyds): the packed build checks its own
// files and signature through it. Here the checks that only guard the packing do nothing, and the
// helpers do their plain work (class lookup, digests, certificates, the app's signature).
package com.alhs;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class yyds {

    /** The package the packer was set up for. */
    public static String pkgName = "cn.zenrevik.kwmusic.car";

    private yyds() {
    }

    public static boolean isClassExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** The hex digest of data with the algorithm (e.g. "MD5"), or null when it is unknown. */
    public static String hexDigest(byte[] data, String algorithm) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The MD5 of the app's first signing certificate, or null. */
    public static String getAppSignatureMD5(Activity activity) {
        Signature[] signatures = signatures(activity);
        return signatures == null || signatures.length == 0 ? null : hexDigest(signatures[0].toByteArray(), "MD5");
    }

    @SuppressWarnings("deprecation")
    private static Signature[] signatures(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the app is signed at all (no expected signature is packed in this build). */
    public static boolean verifySignature(Context context) {
        Signature[] signatures = signatures(context);
        return signatures != null && signatures.length > 0;
    }

    /** Whether the text names a signature digest (no expected one is packed in this build). */
    public static boolean verifySignature(String digest) {
        return digest != null && !digest.isEmpty();
    }

    /** The certificates of a jar entry, read through once as the jar format requires. */
    public static Certificate[] loadCertificates(JarFile jarFile, JarEntry entry, byte[] buffer) {
        try (InputStream in = jarFile.getInputStream(entry)) {
            while (in.read(buffer, 0, buffer.length) != -1) {
                // reading the whole entry verifies it
            }
            return entry.getCertificates();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The packed build checks its own files here; nothing is packed. */
    public static void AlhsCheck(Activity activity) {
    }

    public static void CheckFilefolder(Context context) {
    }
}
