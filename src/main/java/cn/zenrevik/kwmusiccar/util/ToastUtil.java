package cn.zenrevik.kwmusiccar.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import app.core.App2;

/**
 * Short toasts for the car screens. Every call may come from any thread: the toast is shown on
 * the main thread, with the application context unless a caller hands in its own.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Toast lastToast;

    public static void show(String text) {
        showToast(text, false);
    }

    public static void showToast(String text) {
        showToast(text, false);
    }

    public static void showToast(String text, boolean longDuration) {
        show(null, text, longDuration);
    }

    public static void showToastWithContext(Context context, String text) {
        show(context, text, false);
    }

    public static void showInActivity(Activity activity, String text) {
        if (activity == null || activity.isFinishing()) {
            show(null, text, false);
        } else {
            show(activity, text, false);
        }
    }

    /** Puts a toast at the bottom centre of the screen, where the car screens show them. */
    public static void applyStyle(Toast toast) {
        if (toast != null) {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 80);
        }
    }

    private static void show(final Context context, final String text, final boolean longDuration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Context ctx = context != null ? context : App2.getApplication();
                if (ctx == null) {
                    return;
                }
                try {
                    if (lastToast != null) {
                        lastToast.cancel();
                    }
                    Toast toast = Toast.makeText(ctx.getApplicationContext(), text,
                            longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                    applyStyle(toast);
                    ToastCompat.hookToast(toast);
                    toast.show();
                    lastToast = toast;
                } catch (Exception ignore) {
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
