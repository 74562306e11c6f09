/* Stand-in for the FireEye SDK's process helper, which cannot be had here. */
package process;

import android.app.Application;
import android.os.Process;

public final class ProcessUtil {
    private ProcessUtil() {
    }

    /** The process name and id, e.g. "cn.zenrevik.kwmusic.car(1234)". */
    public static String getProcessInfo(Application application) {
        String name = Application.getProcessName();
        if (name == null && application != null) {
            name = application.getPackageName();
        }
        return name + "(" + Process.myPid() + ")";
    }
}
