// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Xlog), the native file logger. Its native
// library is not shipped; opening it does nothing, and the log goes to logcat (see Log).
package com.tencent.mars.xlog;

public class Xlog {

    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                            String namePrefix, String pubKey) {
    }
}
