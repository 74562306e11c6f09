/*
 * Owns one started HandlerThread and a Handler bound to its looper, both created in the
 * constructor. quitThread stops the thread and clears the handler, so getHandler returns null
 * afterwards.
 */
package app.messaging;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MessageThread {

    private HandlerThread thread = null;
    private Handler handler = null;

    public MessageThread() {
        this("mm");
    };

    public MessageThread(String name) {
        // The thread is started before getLooper is called; getLooper returns a looper only for a
        // started thread.
        thread = new HandlerThread("core.ThreadMessageHandler_" + name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    public void quitThread() {
        byte[] switches1 = SwordSwitches.switches1;
        // If bit 0 of switch byte 1446 is set and the proxy supports the call, the thread keeps
        // running and the handler stays set.
        if (switches1 != null && (switches1[1446] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 11569).isSupported) {
            return;
        }
        if (thread != null) {
            thread.quit();
        }

        handler = null;
        Log.w("ThreadMessageHandler", "release handlerThread");
    }
}
