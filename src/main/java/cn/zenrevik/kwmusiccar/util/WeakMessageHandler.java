/*
 * Handler that forwards each message to a listener held only through a WeakReference, so the
 * handler does not keep the listener alive.
 */
package cn.zenrevik.kwmusiccar.util;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {
    private WeakReference<MessageListener> listener;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * constructed on a thread that has one.
     */
    public WeakMessageHandler(MessageListener listener) {
        super();
        this.listener = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        byte[] swordFlags = SwordSwitches.switches1;
        if (swordFlags != null && (swordFlags[674] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(msg, this, 5398).isSupported) {
            return;
        }
        // Once the listener has been collected, messages are dropped silently.
        MessageListener messageListerner = listener.get();
        if (messageListerner != null)
            messageListerner.handleMessage(msg);
    }

    public interface MessageListener {
        public void handleMessage(Message msg);
    }

}
