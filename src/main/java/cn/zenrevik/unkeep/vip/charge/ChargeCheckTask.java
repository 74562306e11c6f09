package cn.zenrevik.unkeep.vip.charge;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import cn.zenrevik.base.bean.VipUserInfo;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.unkeep.vip.bean.MusicAuthInfo;
import cn.zenrevik.unkeep.vip.bean.QualityAuthInfo;

import com.ixtatix.tme.star.codec._______________________________2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChargeCheckTask implements Runnable {
    public static final String FIRST_TEXT = null;
    public static final String SECOND_TEXT = null;
    private static final short[] SHORT_TABLE = null;
    private int userId;
    private String userName;
    private PlayChargeRequest request;
    private ChargeResultListener listener;
    private HttpSessionRouter httpRequest;
    private final AtomicBoolean running;
    private boolean finished = false;
    private boolean isVip = false;

    static {
        Alhs.registerNativesForClass(12, ChargeCheckTask.class);
        Hidden0.special_clinit_12_00(ChargeCheckTask.class);
    }

    public ChargeCheckTask(int loginType, String token, PlayChargeRequest request, ChargeResultListener listener, boolean isVip) {
        this.userId = loginType;
        this.userName = token;
        this.request = request;
        this.listener = listener;
        AtomicBoolean atomicBoolean = new AtomicBoolean();
        this.running = atomicBoolean;
        this.isVip = isVip;
        atomicBoolean.set(true);
        // Prints the decoded value only when the check reports a non-negative result
        int checkResult = androidx.coordinatorlayout.____________________________________________________________._______________________________523();
        if (checkResult >= 0) {
            int parsed = Integer.parseInt(_______________________________2._______________________________1837(""));
            System.out.println(parsed);
        }
    }

    // Accessors used by the callback classes of this task
    static native ChargeResultListener access$2000(ChargeCheckTask task);

    static native PlayChargeRequest access$2100(ChargeCheckTask task);

    static native boolean access$2200(ChargeCheckTask task);

    private native void d(MusicAuthInfo authInfo, QualityAuthInfo qualityAuth);

    private native void e(QualityAuthInfo authInfo);

    private native String f(int loginType, String token, PlayChargeRequest request);

    private native double g(JSONObject json, String key);

    private native int h(JSONObject json, String key);

    private native JSONArray i(JSONObject json, String key);

    private native long j(PlayChargeRequest request);

    private native long k(JSONObject json, String key);

    private native String l(JSONObject json, String key);

    private final native boolean n(String json);

    private native List<MusicAuthInfo> o(String json, String tag);

    private native int p(String json);

    private native List<VipUserInfo> q(String json, String tag);

    private native void r(int retry);

    public static native int _______________________________1607(Object target, Object value);

    public static native long _______________________________553(Object target, Object value);

    public static native void _______________________________1608(Object target, int index);

    public static native String _______________________________1609(Object target, int index, Object value, Object extra);

    public static native PlayChargeRequest _______________________________1397(Object target);

    public static native String _______________________________1610(Object target, Object value, Object extra);

    public static native double _______________________________910(Object target, Object value, Object extra);

    public static native boolean _______________________________1611(Object target);

    public static native String _______________________________1612(Object target);

    public static native HttpSessionRouter _______________________________1613(Object target);

    public static native boolean _____________________________________________________________758(Object target);

    public static native void _____________________________________________________________759(Object target, Object value);

    public static native long _____________________________________________________________741(Object target, Object value,
            Object extra);

    public static native List _____________________________________________________________760(Object target, Object value,
            Object extra);

    public static native boolean _____________________________________________________________761(Object target, Object value);

    public static native List _____________________________________________________________762(Object target, Object value,
            Object extra);

    public static native short[] _____________________________________________________________763();

    public static native int _______________________________1614(Object target, Object value, Object extra);

    public static native AtomicBoolean _______________________________1615(Object target);

    public static native int _______________________________1616(Object target);

    public static native void _______________________________1617(Object target, Object value, Object extra);

    public static native ChargeResultListener _______________________________1618(Object target);

    public static native JSONArray _______________________________1619(Object target, Object value, Object extra);

    public final native void cancel();

    public final native boolean m();

    @Override
    public native void run();
}
