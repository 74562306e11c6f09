package app.log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;
import cn.zenrevik.base.log.Logger2;

/**
 * Wraps the `Logger2` verbose, debug, info, warn and error calls behind a per-method switch check.
 * Each method first reads the shared `SwordSwitches.switches1` byte array. When that array exists
 * and the method's own bit is set, it offers its arguments to `SwordProxy`. If the proxy reports
 * `isSupported`, the method returns without logging; otherwise the call falls through to
 * `Logger2`.
 */
public final class SafeLogger {
    static {
        // Runs once, when the class is first used: it loads through `LibraryLoader`, then
        // constructs `SafeLoggerInit` so that class's static block also runs before any logging
        // method.
        LibraryLoader.load("", "");
        new SafeLoggerInit();
    }

    public static void verbose(String tag, String message) {
        byte[] switches1 = SwordSwitches.switches1;
        // The null check guards the period before the switch table is set. `(switches1[1401] >> 3
        // & 1)` isolates bit 3 of byte 1401: a byte value of 8 gives 1, and 7 gives 0. Because
        // `&&` short-circuits, the proxy is consulted only when that bit is set.
        if (switches1 != null && (switches1[1401] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{tag, message}, null, 11212).isSupported) {
            return;
        }
        Logger2.verbose(tag, message);
    }

    public static void debug(String tag, String message) {
        byte[] switches1 = SwordSwitches.switches1;
        // Same gate as `verbose`, but it tests bit 6 of byte 1402 and uses its own proxy id.
        if (switches1 != null && (switches1[1402] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{tag, message}, null, 11223).isSupported) {
            return;
        }
        Logger2.debug(tag, message);
    }

    public static void info(String tag, String message) {
        byte[] switches1 = SwordSwitches.switches1;
        // This uses bit 5 of byte 1401, which shares its byte with the `verbose` switch.
        if (switches1 != null && (switches1[1401] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{tag, message}, null, 11214).isSupported) {
            return;
        }
        Logger2.info(tag, message);
    }

    public static void warn(String tag, String message) {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 3 of byte 1402, the same byte that `debug` reads at a different bit.
        if (switches1 != null && (switches1[1402] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{tag, message}, null, 11220).isSupported) {
            return;
        }
        Logger2.warn(tag, message);
    }

    public static void error(String tag, Throwable e) {
        byte[] switches1 = SwordSwitches.switches1;
        // Takes a `Throwable` instead of a message, and both `tag` and the `Throwable` are handed
        // to the proxy.
        if (switches1 != null && (switches1[1403] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{tag, e}, null, 11229).isSupported) {
            return;
        }
        Logger2.error(tag, e);
    }
}
