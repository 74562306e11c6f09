/*
 * Starts the native SuperSound engine and returns its init result as an int. A switch may first
 * divert the call to a proxy. Otherwise the native init method is found by reflection and its
 * return value is parsed, with -1 meaning no result was obtained.
 */
package cn.zenrevik.mod.audioeffect.supersound;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.MathUtils;

import com.tencent.qqmusic.supersound.SuperSoundJni;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SuperSoundJniUtils {
    private static final String TAG = "SuperSoundJniUtils";
    private static final String INIT_METHOD = "supersound_init";

    public static int initSuperSound() {
        Object obj = null;
        // The proxy is consulted only when the switch array exists and bit 0 of that entry is set.
        // A supported proxy result is returned as is, and native init is skipped.
        if (!(SwordSwitches.switches1 == null || (SwordSwitches.switches1[1454] >> 0 & 1) <= 0)) {
            SwordProxyResult tryInvoke = SwordProxy.proxyOneArg(null, null, 11633);
            if (tryInvoke.isSupported) {
                return ((Integer) tryInvoke.result).intValue();
            }
        }
        // Prefer the one-argument native init; fall back to the no-argument variant if it is missing.
        try {
            obj = SuperSoundJni.class.getDeclaredMethod(INIT_METHOD, int.class).invoke(null, Integer.valueOf(17));
            Logger2.l(TAG, "supersound_init invoke one argument");
        } catch (Exception e) {
            try {
                Logger2.l(TAG, "no one argument supersound_init, invoke no argument method");
                obj = SuperSoundJni.class.getDeclaredMethod(INIT_METHOD, new Class[0]).invoke(null, new Object[0]);
                Logger2.l(TAG, "supersound_init invoke no argument");
            } catch (Exception e2) {
                Logger2.e(TAG, "m:supersound_init", e2);
            }
        }
        Logger2.l(TAG, "supersound_init obj: " + obj);
        // The value is null when both reflective calls threw or the native method returned null.
        if (obj == null) {
            return -1;
        }
        int i = 0;
        // If parsing throws, the method returns 0, which is distinct from the -1 for a missing
        // result.
        try {
            return MathUtils.parseInt(obj + "");
        } catch (Exception e3) {
            return i;
        }
    }
}
