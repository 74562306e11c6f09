/*
 * Shows short toasts through the application context. showToast hands a listener to MessageCenter.
 * That listener calls showToastInternal, which hands over another listener that builds the Toast
 * and passes it to showCompat. On API 25, showCompat wraps the toast's handler through ToastCompat
 * before showing it. Every method, including each listener's call(), first tests a bit in
 * SwordSwitches.switches1 and returns early when SwordProxy reports the call as supported.
 */
package app.toast;

import android.os.Build;
import android.widget.Toast;

import app.core.App2;
import app.message.MessageCenter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class ToastUtils {

    private static void showCompat(Toast toast) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1299] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(toast, null, 10400).isSupported) {
            return;
        }

        // Only on SDK_INT equal to N_MR1 (API 25) is the toast's handler wrapped so that
        // exceptions during display are swallowed; on every other version the toast is shown
        // directly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastCompat.hookToast(toast);
            toast.show();
        } else {
            toast.show();
        }
    }

    /**
     * Always requests a short toast: the listener forwards text with isLongDuration set to false.
     */
    public static void showToast(final String text) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1297] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(text, null, 10380).isSupported) {
            return;
        }
        MessageCenter.getInstance().unregisterListener(new MessageCenter.Listener() {

            @Override
            public void call() {
                byte[] innerSwitches = SwordSwitches.switches1;
                // Each listener checks its own switch bit at the moment call() runs, not when it
                // is created, so a switch read here can differ from the one checked in showToast.
                if (innerSwitches != null && (innerSwitches[1294] >> 0 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 10353).isSupported) {
                    return;
                }
                showToastInternal(text, false);
            }
        });
    }

    private static void showToastInternal(final String text, final boolean isLongDuration) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1298] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{text, Boolean.valueOf(isLongDuration)}, null, 10392).isSupported) {
            return;
        }
        MessageCenter.getInstance().unregisterListener(new MessageCenter.Listener() {
            @Override
            public void call() {
                byte[] innerSwitches = SwordSwitches.switches1;
                if (innerSwitches != null && (innerSwitches[1296] >> 4 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 10373).isSupported) {
                    return;
                }
                try {
                    // The text is captured as a final parameter; LENGTH_LONG is used only when
                    // isLongDuration is true. Any exception from building or showing the toast,
                    // such as one thrown when App2.getApplication() returns null, is swallowed, so
                    // the toast is simply not shown.
                    Toast toast = Toast.makeText(App2.getApplication().getApplicationContext(), text,
                            isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                    showCompat(toast);
                } catch (Exception ignore) {
                }
            }
        });
    }
}
