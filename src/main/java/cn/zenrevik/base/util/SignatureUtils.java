/*
 * Computes hex digests of an installed package's signing certificates through PackageManager.
 * getPackageSignatureHash fetches the signatures with getSignatures and hashes only the first one
 * through getSignatureHash, using the named MessageDigest algorithm. Each method first consults a
 * bit in SwordSwitches.switches1 and returns SwordProxy's result when the proxy reports support.
 */
package cn.zenrevik.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import loader.LibraryLoader;

public class SignatureUtils {

    public static String getSignatureHash(Signature signature, String algorithm) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1192] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{signature, algorithm}, null, 9539);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        byte[] bArr = signature.toByteArray();
        String hash = "";
        try {
            // An algorithm name the platform does not know throws NoSuchAlgorithmException, which
            // is printed, and hash stays the empty string.
            MessageDigest md = MessageDigest.getInstance(algorithm);
            if (md != null) {
                byte[] digEncrypt = md.digest(bArr);
                StringBuilder sb = new StringBuilder();
                for (byte b : digEncrypt) {
                    // OR-ing in 0x100 forces three hex digits, so substring(1, 3) keeps two with
                    // any leading zero. Byte 0x0A gives 0x10A, "10a", then "0a". Byte -1 masks to
                    // 0xFF, giving "1ff", then "ff". The result is lower-case, with two characters
                    // per digest byte.
                    sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                }
                hash = sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash;
    }

    public static Signature[] getSignatures(Context context, String packageName) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1191] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{context, packageName}, null, 9534);
            if (result.isSupported) {
                return (Signature[]) result.result;
            }
        }
        try {
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES fills PackageInfo.signatures. An unknown package name is printed and
            // the method returns null.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getPackageSignatureHash(Context context, String packageName, String algorithm) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1190] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{context, packageName, algorithm}, null, 9525);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        Signature[] signatures = getSignatures(context, packageName);
        // A null or empty array gives null, which differs from the empty string getSignatureHash
        // returns for an unknown algorithm.
        if (signatures != null && signatures.length > 0) {
            return SignatureUtils.getSignatureHash(signatures[0], algorithm);
        }
        return null;
    }

    static {
        LibraryLoader.load("", "");
    }
}
