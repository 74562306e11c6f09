/*
 * Reports which CPU instruction sets the device advertises as a bit mask, and uses it to decide
 * whether a numbered feature is supported. getCpuAbiFlags turns the device ABI names into bits,
 * and getCpuSupportMask intersects them with the app's own mask from AppInfoUtil.
 * isFunctionSupported applies a rule to that intersection for each feature number. Every method
 * first checks a SwordSwitches bit and, when SwordProxy reports support, returns the proxy's
 * result instead.
 */
package cn.zenrevik.base.util;

import android.os.Build;
import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CpuTypeUtils {

    private static final String TAG = "CpuTypeUtils";

    /**
     * Each constant is a distinct bit, so several can be combined with | into one mask and tested
     * with &.
     */
    public static final int TYPE_ARM = 0x1;
    public static final int TYPE_ARM64 = 0x1 << 1;
    public static final int TYPE_X86 = 0x1 << 2;
    public static final int TYPE_X86_64 = 0x1 << 3;

    private static final String ABI_ARM64 = "arm64-v8a";
    private static final String ABI_ARMEABI = "armeabi";
    private static final String ABI_ARMEABI_V7A = "armeabi-v7a";
    private static final String ABI_X86 = "x86";
    private static final String ABI_X86_64 = "x86_64";

    public static final int getCpuAbiFlags() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1330] >> 7 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(null, null, 10648);
            if (ret.isSupported) {
                return (Integer) ret.result;
            }
        }
        String[] supportedAbi;
        // The comparison is strictly greater, so API level 21 itself still reads the two legacy
        // fields in the else branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            supportedAbi = Build.SUPPORTED_ABIS;
        } else {
            // The legacy fields can hold strings that match none of the names below; those add no
            // bit to the mask.
            supportedAbi = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }

        int mask = 0;

        // A null or empty array leaves the mask at 0.
        if (supportedAbi != null && supportedAbi.length > 0) {
            for (int i = 0; i < supportedAbi.length; ++i) {
                String abi = supportedAbi[i];
                // Both armeabi and armeabi-v7a set TYPE_ARM. For example, {"arm64-v8a",
                // "armeabi-v7a", "armeabi"} gives TYPE_ARM64 | TYPE_ARM = 0x3.
                if (ABI_ARMEABI.equalsIgnoreCase(abi)) {
                    mask |= TYPE_ARM;
                } else if (ABI_ARM64.equalsIgnoreCase(abi)) {
                    mask |= TYPE_ARM64;
                } else if (ABI_ARMEABI_V7A.equalsIgnoreCase(abi)) {
                    mask |= TYPE_ARM;
                } else if (ABI_X86.equalsIgnoreCase(abi)) {
                    mask |= TYPE_X86;
                } else if (ABI_X86_64.equalsIgnoreCase(abi)) {
                    mask |= TYPE_X86_64;
                }
            }
        }

        return mask;
    }

    private static int getCpuSupportMask() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1329] >> 6 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(null, null, 10639);
            if (ret.isSupported) {
                return (Integer) ret.result;
            }
        }
        // The result keeps only the bits both the device and the app mask allow. For example, an
        // app mask of 0x1 and device flags of 0x3 give 0x1.
        return AppInfoUtil.getAppCpuMask() & getCpuAbiFlags();
    }

    private static boolean isAboveKitKat() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    public static boolean isFunctionSupported(int func) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1316] >> 5 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(func, null, 10534);
            if (ret.isSupported) {
                return (Boolean) ret.result;
            }
        }
        int currentSupportType = getCpuSupportMask();
        // With an empty intersection, every feature number is unsupported, including 1, which
        // otherwise is always true.
        if (currentSupportType == 0) {
            return false;
        }

        boolean isSupport = false;
        // Feature numbers without a case, such as 2, fall to default and stay false.
        switch (func) {
            case 1: {
                isSupport = true;
                break;
            }
            case 3: {
                isSupport = isAboveKitKat();
                break;
            }
            case 4: {
                isSupport = !AppInfoUtil.isRestrictedVersion() && isAboveKitKat();
                break;
            }
            case 5: {
                isSupport = AppInfoUtil.getChannelType() == 2
                        || (currentSupportType & (TYPE_ARM | TYPE_ARM64 | TYPE_X86)) != 0;
                break;
            }
            case 6: {
                // The same test as feature 5, but only third-party versions can pass it.
                isSupport = AppInfoUtil.isThirdPartyVersion()
                        && (AppInfoUtil.getChannelType() == 2
                        || (currentSupportType & (TYPE_ARM | TYPE_ARM64 | TYPE_X86)) != 0);
                break;
            }
            case 7: {
                isSupport = (currentSupportType & (TYPE_ARM | TYPE_ARM64 | TYPE_X86)) != 0;
                break;
            }

            default:
                break;
        }

        // Only decisions that reach the switch are logged; the proxy result and the early false
        // for a zero mask return before this line.
        Log.i(TAG, "currentSupportType:" + currentSupportType + " func: " + func + " isSupport: " + isSupport);

        return isSupport;
    }

    public static boolean isArmSupported() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1330] >> 5 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(null, null, 10646);
            if (ret.isSupported) {
                return (Boolean) ret.result;
            }
        }
        // Tests the raw device ABI flags, without the app-mask intersection that
        // isFunctionSupported applies.
        return (getCpuAbiFlags() & TYPE_ARM) != 0;
    }

    public static boolean isArm64Supported() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1330] >> 2 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(null, null, 10643);
            if (ret.isSupported) {
                return (Boolean) ret.result;
            }
        }
        return (getCpuAbiFlags() & TYPE_ARM64) != 0;
    }

}
