/*
 * Adapts the media player library's ILog interface to the app's Logger2 through one shared adapter
 * built when the class loads. Each adapter method first checks one bit of SwordSwitches.switches1;
 * when that bit is set and SwordProxy marks the call as supported, it returns without logging.
 * Otherwise it forwards to Logger2, adding a "[Logger]" prefix to most messages. setLogger
 * installs any ILog as the library-wide log target behind the same kind of gate, and getLogger
 * returns the built-in adapter, which can be passed to setLogger.
 */
package cn.zenrevik.service.kwplayer.core.tencent;

import cn.zenrevik.base.log.Logger2;
import com.tencent.qqmusic.mediaplayer.ILog;
import com.tencent.qqmusic.mediaplayer.util.Logger;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;
import loader.LibraryLoader;

public class LogBridge {
    /**
     * Built once in the static block and final, so every getLogger call returns the same instance.
     */
    private static final ILog sLogger;

    static {
        sLogger = new ILog() {
            {
                // The instance initializer calls LibraryLoader.load while the adapter is built,
                // which happens during class initialization and so before any of its methods can
                // run.
                LibraryLoader.load("", "");
            }

            @Override
            public void d(String tag, String msg) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null) {
                    // The test reads bit 2 of byte 1681; a byte of 0b00000100 gives 1, and the
                    // ternary only turns the bit into 0 or 1. Because of the short-circuit,
                    // SwordProxy is consulted only when the bit is set, and only a supported
                    // result skips the log call.
                    if ((((switches[1681] >> 2) & 1) <= 0 ? 0 : 1) != 0 && SwordProxy.proxyMoreArgs(new Object[]{tag, msg}, this, 13451).isSupported) {
                        return;
                    }
                }
                Logger2.debug(tag, "[Logger]" + msg);
            }

            @Override
            public void e(String tag, String msg) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null) {
                    if ((((switches[1682] >> 2) & 1) <= 0 ? 0 : 1) != 0 && SwordProxy.proxyMoreArgs(new Object[]{tag, msg}, this, 13459).isSupported) {
                        return;
                    }
                }
                Logger2.error(tag, "[Logger]" + msg);
            }

            @Override
            public void e(String tag, String msg, Throwable throwable) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null) {
                    if ((((switches[1685] >> 0) & 1) <= 0 ? 0 : 1) != 0 && SwordProxy.proxyMoreArgs(new Object[]{tag, msg, throwable}, this, 13481).isSupported) {
                        return;
                    }
                }
                Logger2.error(tag, "[Logger]" + msg, throwable);
            }

            @Override
            public void e(String tag, String format, Object... args) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null) {
                    if ((((switches[1685] >> 4) & 1) <= 0 ? 0 : 1) != 0 && SwordProxy.proxyMoreArgs(new Object[]{tag, format, args}, this, 13485).isSupported) {
                        return;
                    }
                }
                // String.format runs before logging, so a format that does not match args throws
                // from here and nothing is written.
                Logger2.error(tag, "[Logger]" + String.format(format, args));
            }

            @Override
            public void e(String tag, Throwable throwable) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null) {
                    if ((((switches[1684] >> 6) & 1) <= 0 ? 0 : 1) != 0 && SwordProxy.proxyMoreArgs(new Object[]{tag, throwable}, this, 13479).isSupported) {
                        return;
                    }
                }
                // This overload has no message, so a fixed text goes with the throwable and there
                // is no "[Logger]" prefix.
                Logger2.error(tag, "an error occurred", throwable);
            }

            @Override
            public void i(String tag, String msg) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null) {
                    if ((((switches[1683] >> 0) & 1) <= 0 ? 0 : 1) != 0 && SwordProxy.proxyMoreArgs(new Object[]{tag, msg}, this, 13465).isSupported) {
                        return;
                    }
                }
                // Info messages tagged "FileDataSource" are dropped. Calling equals on the literal
                // means a null tag does not throw and is still logged.
                if (!"FileDataSource".equals(tag)) {
                    Logger2.info(tag, "[Logger]" + msg);
                }
            }

            @Override
            public void i(String tag, String msg, Throwable throwable) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null) {
                    if ((((switches[1683] >> 7) & 1) <= 0 ? 0 : 1) != 0 && SwordProxy.proxyMoreArgs(new Object[]{tag, msg, throwable}, this, 13472).isSupported) {
                        return;
                    }
                }
                if (!"FileDataSource".equals(tag)) {
                    Logger2.info(tag, "[Logger]" + msg);
                    // The throwable is logged by a separate call after the message, only when the
                    // tag passes the same filter.
                    Logger2.logThrowable(throwable);
                }
            }

            @Override
            public void w(String tag, String msg) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null) {
                    if ((((switches[1681] >> 7) & 1) <= 0 ? 0 : 1) != 0 && SwordProxy.proxyMoreArgs(new Object[]{tag, msg}, this, 13456).isSupported) {
                        return;
                    }
                }
                Logger2.warn(tag, "[Logger]" + msg);
            }
        };
    }

    public static ILog getLogger() {
        return sLogger;
    }

    public static void setLogger(ILog log) {
        byte[] switches = SwordSwitches.switches1;
        int enabled = 1;
        if (switches != null) {
            // enabled starts at 1 and is cleared when bit 1 of byte 1680 is 0. When switches is
            // null, this whole check, including the proxy call, is skipped.
            if (((switches[1680] >> 1) & 1) <= 0) {
                enabled = 0;
            }
            if (enabled != 0 && SwordProxy.proxyOneArg(log, null, 13442).isSupported) {
                return;
            }
        }
        // Replaces the library-wide log target, so every later library log call goes to this ILog.
        Logger.setLog(log);
    }
}
