/* Stand-in for the FireEye memory SDK's activity leak fixer, which cannot be had here. The SDK's
 * setting enableFixActivityLeak is off (MemoryManager), so LifecycleWatcher never calls it; it
 * changes nothing. */
package leakfix;

import android.app.Activity;
import android.content.Context;

public final class ActivityLeakFixer {
    private ActivityLeakFixer() {
    }

    public static void clearFields(Activity activity) {
    }

    public static void clearHandlers(Activity activity) {
    }

    public static void clearAppContext(Context context) {
    }
}
