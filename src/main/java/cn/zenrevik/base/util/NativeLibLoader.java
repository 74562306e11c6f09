/*
 * Loads a native library by name, trying System.loadLibrary first and falling back to ReLinker
 * with recursive dependency loading when that throws. It returns whether either attempt is
 * recorded as successful. A SwordSwitches bit lets SwordProxy supply the result instead.
 */
package cn.zenrevik.base.util;

import cn.zenrevik.application.App;
import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NativeLibLoader {
    private static final String TAG = "KwLibLoadUtils";

    public static boolean loadNativeLibrary(String libraryName) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1238] >> 2 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(libraryName, null, 9907);
            if (ret.isSupported) {
                return (Boolean) ret.result;
            }
        }
        // A one-element array, because the anonymous listener below can only capture effectively
        // final locals yet must record the outcome.
        final boolean[] PAGpSuccess = {false};
        try {
            System.loadLibrary(libraryName);
            PAGpSuccess[0] = true;
        } catch (Throwable t) {
            // Any Throwable, including UnsatisfiedLinkError, moves on to the ReLinker attempt.
            Logger2.d(TAG, " m:loadLibrary1 " + t.getMessage());
            try {
                // Fall back to ReLinker when the system loader fails
                com.getkeepsafe.relinker.ReLinker.recursively().loadLibrary(App.getContext(), libraryName,
                        new com.getkeepsafe.relinker.ReLinker.LoadListener() {
                    @Override
                    public void success() {
                        PAGpSuccess[0] = true;
                    }

                    @Override
                    public void failure(Throwable t) {
                        PAGpSuccess[0] = false;
                    }
                });
            } catch (Throwable t1) {
                // An exception thrown by the ReLinker call itself also counts as failure.
                PAGpSuccess[0] = false;
                Logger2.d(TAG, " m:loadLibrary2 " + t1.getMessage());
            }
        }
        // Returns whatever the array holds when execution reaches this line.
        return PAGpSuccess[0];
    }
}
