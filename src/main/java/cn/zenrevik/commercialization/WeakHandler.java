/*
 * Handler that forwards each message to a MessageListener held only through a WeakReference, so
 * the handler does not keep the listener reachable. Once the listener has been collected, messages
 * are dropped silently. Being built with the no-argument Handler constructor, it runs on the
 * creating thread's Looper.
 */
package cn.zenrevik.commercialization;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private WeakReference<MessageListener> listenerRef;

    public WeakHandler(MessageListener listener) {
        listenerRef = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[122] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(msg, this, 979).isSupported) {
            return;
        }
        MessageListener queueMessageListener = listenerRef.get();
        if (queueMessageListener != null) {
            queueMessageListener.handleMessage(msg);
        }
    }

    public interface MessageListener {
        void handleMessage(Message msg);
    }
}
