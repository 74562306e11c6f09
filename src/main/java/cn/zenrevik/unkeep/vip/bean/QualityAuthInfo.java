package cn.zenrevik.unkeep.vip.bean;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import androidx.core.view.animation.______________________________;

import cn.zenrevik.unkeep.vip.charge.MusicChargeConstant;

import com.google.android.material.bottomappbar._______________________________3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class QualityAuthInfo implements Serializable, Comparable {

    static {
        Alhs.registerNativesForClass(11, QualityAuthInfo.class);
        Hidden0.special_clinit_11_00(QualityAuthInfo.class);
    }

    public QualityAuthInfo(MusicChargeConstant.MusicQualityType musicQualityType) {
        this.qualityType = musicQualityType;
        this.authInfos = new ArrayList();
        if (______________________________._______________________________604() >= 0) {
            int parseInt = Integer.parseInt(_______________________________3._______________________________1710(""));
            System.out.println(parseInt);
        }
    }

    private static final short[] short_ = null;
    private MusicAuthResult result;
    private MusicChargeConstant.MusicQualityType qualityType;
    private List<AuthInfo> authInfos;
    private boolean enabled;

    private native int d();

    private native String e();

    private native void h();

    private native void i();

    private native void j();

    private native void l(MusicAuthResult musicAuthResult, AuthInfo authInfo);

    private native void m(MusicAuthResult musicAuthResult, AuthInfo authInfo);

    private native void o(MusicAuthResult musicAuthResult, AuthInfo authInfo);

    public static native MusicAuthResult _______________________________1590(Object instance);

    public static native MusicChargeConstant.MusicQualityType _______________________________1591(Object instance);

    public static native void _______________________________1592(Object instance, Object first, Object second);

    public static native short[] _______________________________1593();

    public static native void _______________________________1594(Object instance);

    public static native void _______________________________1595(Object instance);

    public static native void _____________________________________________________________751(Object instance);

    public static native void _____________________________________________________________752(Object instance, Object first,
            Object second);

    public static native String _____________________________________________________________753(Object instance);

    public static native void _____________________________________________________________754(Object instance, Object first,
            Object second);

    public static native List _____________________________________________________________755(Object instance);

    public static native int _____________________________________________________________360(Object instance);

    public static native boolean _____________________________________________________________263(Object instance);

    public final native void a(AuthInfo authInfo);

    public native int b(QualityAuthInfo qualityAuthInfo);

    public final native List<AuthInfo> c();

    @Override
    public native int compareTo(Object o);

    public final native MusicChargeConstant.MusicQualityType f();

    public native MusicAuthResult g();

    public abstract boolean isAvailable();

    public native void n(boolean z);

    @Override
    public native String toString();
}
