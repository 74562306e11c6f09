package cn.zenrevik.kwmusiccar.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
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
        } catch (Exception e) {
        }
    }

    /**
     * 包裹Toast内部TN持有的Handler对象，捕获其处理消息时抛出的异常
     */
    private static class ToastHandlerProxy extends Handler {

        private Handler target;

        public ToastHandlerProxy(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[700] >> 3 & 1) > 0) {
                SwordProxyResult proxy = SwordProxy.proxyOneArg(msg, this, 5604);
                if (proxy.isSupported) {
                    return;
                }
            }
            try {
                super.dispatchMessage(msg);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[701] >> 1 & 1) > 0) {
                SwordProxyResult proxy = SwordProxy.proxyOneArg(msg, this, 5610);
                if (proxy.isSupported) {
                    return;
                }
            }
            try {
                target.handleMessage(msg);
            } catch (Exception ignored) {
            }
        }
    }

    public static void hookToast(Toast toast) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[701] >> 6 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(toast, null, 5615);
            if (proxy.isSupported) {
                return;
            }
        }
        try {
            Object tn = toastTnField.get(toast);
            Handler preHandler = (Handler) toastHandlerField.get(tn);
            toastHandlerField.set(tn, new ToastHandlerProxy(preHandler));
        } catch (Exception ignored) {
        }
    }

}
