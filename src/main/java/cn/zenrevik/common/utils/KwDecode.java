/*
 * Declares native Kwdecode and Kwencode; the static block loads kwinfodecode only when
 * isFunctionSupported(4) holds.
 */
package cn.zenrevik.common.utils;

import cn.zenrevik.base.util.CpuTypeUtils;
import cn.zenrevik.base.util.NativeLibLoader;

public class KwDecode {
    static {
        if (CpuTypeUtils.isFunctionSupported(4)) {
            NativeLibLoader.loadNativeLibrary("kwinfodecode");
        }
    }

    /**
     * Without the loaded library, calls throw UnsatisfiedLinkError.
     */
    public static native String Kwdecode(String input);

    public static native String Kwencode(String input);
}
