package cn.zenrevik.mod.userinfo;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import app.cgi.VipFeatureRequest;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoService;

public class UserInfoNative {
    /**
     * BaseCallback and ResultCallback declare no methods. They only group the callback types that
     * b and s accept as parameters.
     */
    public interface BaseCallback {
    }

    public interface ResultCallback {
    }

    public interface StatusCallback extends BaseCallback {
        void onStatus(boolean code, final String msg, final String flag);
    }

    public interface CodeCallback extends BaseCallback {
        void onCode(int code, final String msg, final String flag);
    }

    public interface FlagCallback extends ResultCallback {
        void onFlag(boolean code, final String msg);
    }

    public interface CodeListener extends ResultCallback {
        void onCodeResult(int code, final String msg);
    }

    /**
     * Not part of either callback group above; c takes it.
     */
    public interface ProgressListener {
        void onDone(boolean code, final String msg);

        void onError(final String code);
    }

    /**
     * These fields are declared null and final, and no Java code in this class assigns them.
     */
    private static final UserInfoService cachedInfo = null;
    private static final String cachedKey = null;
    private static boolean initialized;
    private static final short[] encodedData = null;

    public static native UserInfo e();

    public static native boolean f();

    public static native boolean g();

    public static native boolean h();

    public static native boolean i();

    public static native boolean j();

    public static native String _______________________________1473();

    public static native short[] _______________________________1474();

    public static native boolean k();

    public static native void a();

    public static native void l(final String networkId, final String nickname);

    public static native void m(final String param, final String param2, final String param3);

    public static native void n(String param);

    public static native void b(final String username, final String password, final String salt, BaseCallback callback, final String tag);

    public static native void d();

    public static native void o();

    public static native void q(final String token);

    public static native void r(boolean param);

    public static native void c(VipFeatureRequest request, ProgressListener listener);

    public static native void p();

    public static native UserInfoService _______________________________1416();

    public static native void s(final String appId, final String deviceId, final String sessionToken, final String userId, ResultCallback callback, final String channel);

    static {
        // Both calls run once, in this order, when the class is initialized. If any native method
        // is called before its body is registered, it throws UnsatisfiedLinkError.
        Alhs.registerNativesForClass(9, UserInfoNative.class);
        Hidden0.special_clinit_9_00(UserInfoNative.class);
    }
}
