/*
 * Starts the crash module through its singleton and logs any exception, so that exception never
 * reaches the caller.
 */
package utils;

import android.content.Context;

import com.lordaren.fireeye.crash.comm.utils.CrashLog;
import com.lordaren.fireeye.crash.crashmodule.CrashModule;

public class CrashInitializer {
    public static void initCrashReport(Context context) {
        try {
            CrashModule crashModule = CrashModule.getInstance();
            // A null instance starts nothing and logs nothing.
            if (crashModule != null) {
                crashModule.init();
            }
        } catch (Exception e) {
            CrashLog.error(e);
        }
    }
}
