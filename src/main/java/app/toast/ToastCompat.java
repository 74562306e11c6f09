/*
 * Reaches into a Toast through reflection and wraps its internal handler so that exceptions thrown
 * while the toast's messages are dispatched are swallowed. The static block resolves the Toast's
 * mTN field and the mHandler field of that object once. hookToast then replaces the handler with a
 * SafeToastHandler that forwards handling to the original. Each method first tests a bit in
 * SwordSwitches.switches1 and returns early when SwordProxy reports the call as supported.
 */
package app.toast;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Field;

public class ToastCompat {

    private static Field toastTnField;

    private static Field toastHandlerField;

    static {
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
            toastHandlerField.setAccessible(true);
        } catch (Exception ignore) {
        }
    }

    public static void hookToast(Toast toast) {
        byte[] switches1 = SwordSwitches.switches1;
        // (switches1[1300] >> 7 & 1) isolates the top bit of that byte; only when it is set is
        // SwordProxy consulted, and the rest of the method is skipped only when the proxy result
        // has isSupported set.
        if (switches1 != null && (switches1[1300] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(toast, null, 10408).isSupported) {
            return;
        }
        try {
            Object tn = toastTnField.get(toast);
            // The original handler is kept as the delegate, so messages are still handled the
            // normal way; the no-argument Handler constructor used for the wrapper needs a Looper
            // on the calling thread, and if there is none the resulting exception is swallowed
            // here.
            Handler preHandler = (Handler) toastHandlerField.get(tn);
            toastHandlerField.set(tn, new SafeToastHandler(preHandler));
        } catch (Exception ignore) {
        }
    }

    private static class SafeToastHandler extends Handler {

        private Handler delegate;

        public SafeToastHandler(Handler delegate) {
            this.delegate = delegate;
        }

        @Override
        public void dispatchMessage(Message msg) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1300] >> 1 & 1) > 0
                    && SwordProxy.proxyOneArg(msg, this, 10402).isSupported) {
                return;
            }
            try {
                // super.dispatchMessage ends up in handleMessage below, so any exception from the
                // delegate is caught at this point instead of reaching the looper.
                super.dispatchMessage(msg);
            } catch (Exception ignore) {

            }
        }

        @Override
        public void handleMessage(Message msg) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1301] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(msg, this, 10409).isSupported) {
                return;
            }
            delegate.handleMessage(msg);
        }
    }
}
