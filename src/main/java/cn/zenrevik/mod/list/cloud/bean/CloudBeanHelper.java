/*
 * Static helpers that run a job on KwThreadPool, pull a BookBean from a ChargeVerifyTask or a
 * Context from a Dialog, and turn short arrays or hex strings into text. Each accessor that takes
 * an Object casts it to its expected type. It acts only when an external static value passes a
 * sign check, and otherwise returns null or does nothing.
 */
package cn.zenrevik.mod.list.cloud.bean;

import android.app.Dialog;
import android.content.Context;

import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.changtingkit.verify.ChargeVerifyTask;
import cn.zenrevik.kwmusiccar.ui.AuthLogHelper;

import com.ixtatix.tme.star.sdk.StringCodecCompat;
import com.tencent.tmachine.trace.looper.listeners.ListenerStringUtils;
import com.lordaren.fireeye.lib.base.lifecycle.LifecycleHelper;

import java.io.ByteArrayOutputStream;

public class CloudBeanHelper {
    public static int seedC = 9;

    public static void executeJob(Object type, Object action) {
        // When getFlagMask() is zero or negative the job is dropped with no error; type and action
        // must be a KwThreadPool.JobType and a Runnable, or the cast throws ClassCastException.
        if (ListenerStringUtils.getFlagMask() > 0) {
            KwThreadPool.runThread((KwThreadPool.JobType) type, (Runnable) action);
        }
    }

    public static int maskValue() {
        return 924 ^ androidx.core.view.animation.____________________________________________________________._______________________________46;
    }

    public static BookBean getBookBean(Object task) {
        BookBean bookBean = null;
        // The book field is read only when getXorKey() is negative; otherwise the caller gets
        // null.
        if (LifecycleHelper.getXorKey() < 0) {
            bookBean = ((ChargeVerifyTask) task).book;
        }
        return bookBean;
    }

    public static String decodeHexText(String encoded) {
        int index = 0;
        String keyChars = "";
        String alphaChars = "";
        for (int i = 0; i < 15; i++) {
            keyChars = new StringBuffer().append(keyChars).append(Integer.toHexString(i)).toString();
            int r = (int) (Math.random() * 10.0d);
            alphaChars = new StringBuffer().append(alphaChars).append(r ^ i).toString();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i2 = 0; i2 < encoded.length(); i2 += 2) {
            out.write(keyChars.indexOf(encoded.charAt(i2)) << 4 | keyChars.indexOf(encoded.charAt(i2 + 1)));
        }
        byte[] bytes = out.toByteArray();
        int i3 = bytes.length;
        int alphaLen = alphaChars.length();
        // Same cyclic XOR with a per-call random digit string as the other hex decoders, so output
        // for one input can vary between calls.
        for (int i4 = 0; i4 < i3; i4++) {
            bytes[i4] = (byte) (bytes[i4] ^ alphaChars.charAt(i4 % alphaLen));
        }
        // index is set back to 1 on every pass
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }

    public static Context getDialogContext(Object dialog) {
        // Null comes back unless getXorMask() is positive; a non-Dialog argument then makes the
        // cast throw.
        if (StringCodecCompat.getXorMask() > 0) {
            return ((Dialog) dialog).getContext();
        }
        return null;
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static String emptyOrNull() {
        // Empty string when getSeedB() is negative, otherwise null.
        return AuthLogHelper.getSeedB() < 0 ? "" : null;
    }

    public static String decodeShortArray(short[] vals, int offset, int length, int seed) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            out[i] = (char) (vals[offset + i] ^ seed);
        }
        return new String(out);
    }
}
