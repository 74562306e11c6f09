/*
 * Holds a Context handed over once through init, and exposes it statically through getContext.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ModuleConfig {
    private static final String TAG = "ModuleConfig";
    private static Context mContext;

    public static Context getContext() {
        // Returns null until init has stored a context.
        return mContext;
    }

    public static void init(Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        // The context is stored only when the switch-and-proxy test does not take over; otherwise
        // mContext is left unchanged.
        if (!(switches1 != null && (switches1[1012] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(context, null, 8104).isSupported)) {
            Log.i(TAG, "ModuleConfig init");
            mContext = context;
            // The no-argument Handler constructor throws when the calling thread has no Looper, so
            // init must run on such a thread; the instance itself is discarded.
            new Handler();
        }
    }
}
