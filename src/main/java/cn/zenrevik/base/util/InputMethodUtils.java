/*
 * Uses reflection to clear the private view fields of the system InputMethodManager that still
 * point at views of a given context, so the manager no longer keeps those views reachable. Nothing
 * runs when SwordProxy handles the call.
 */
package cn.zenrevik.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Field;

public class InputMethodUtils {
    @SuppressLint({"BlockedPrivateApi"})
    public static void clearInputMethodViews(Context context) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data == null || (_sw_data[92] >> 0 & 1) <= 0 || !SwordProxy.proxyOneArg(context, null, 737).isSupported) {
            if (context != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // Each field name is tried on its own. A field missing on this platform
                    // version, or refused access, throws; the exception is caught and the loop
                    // moves on to the next name.
                    for (String viewName : new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"}) {
                        try {
                            Field field = inputMethodManager.getClass().getDeclaredField(viewName);
                            if (!field.isAccessible()) {
                                field.setAccessible(true);
                            }
                            Object value = field.get(inputMethodManager);
                            // Only views whose context is the very same object are cleared; views
                            // belonging to other contexts stay in place.
                            if ((value instanceof View) && ((View) value).getContext() == context) {
                                field.set(inputMethodManager, null);
                            }
                        } catch (Throwable e) {
                        }
                    }
                }
            }
        }
    }
}
