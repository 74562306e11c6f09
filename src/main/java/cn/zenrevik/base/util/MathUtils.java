/*
 * Arithmetic helpers that return 0 instead of throwing or producing Infinity or NaN when the
 * divisor is zero. The integer parsing methods hand off to StringUtils after the usual
 * SwordSwitches and SwordProxy check.
 */
package cn.zenrevik.base.util;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * data math tool
 */
public class MathUtils {

    /**
     * b == 0 is also true for -0.0, so both zeros give 0; any other b is plain IEEE division, e.g.
     * 1.0 / 4.0 = 0.25.
     */
    public static double divideDouble(double a, double b) {
        if (b == 0)
            return 0;

        return a / b;
    }

    public static float divideFloat(float a, float b) {
        if (b == 0)
            return 0;

        return a / b;
    }

    public static int divideInt(int a, int b) {
        if (b == 0)
            return 0;

        // Integer division truncates toward zero: divideInt(-7, 2) is -3.
        return a / b;
    }

    public static long divideLong(long a, long b) {
        if (b == 0)
            return 0;

        return a / b;
    }

    public static float remainderFloat(float a, float b) {
        if (b == 0)
            return 0;

        return a % b;

    }

    public static int remainderInt(int a, int b) {
        if (b == 0)
            return 0;

        // Java's % keeps the sign of a: remainderInt(-7, 2) is -1.
        return a % b;

    }

    public static long remainderLong(long a, long b) {
        if (b == 0)
            return 0;

        return a % b;

    }

    public static int parseInt(String s) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1277] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(s, null, 10220);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Reached only when the proxy bit is clear or the proxy declines the call.
        return StringUtils.parseInt(s);
    }

    public static int parseIntOrDefault(String s, int def) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1277] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{s, def}, null, 10223);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return StringUtils.parseIntOrDefault(s, def);
    }

}
