package cn.zenrevik.base.util;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import cn.zenrevik.base.bean.Music;

import java.text.SimpleDateFormat;

public class NativeBridge {

    // set by the native class initializer
    private static final String a = null;
    private static final SimpleDateFormat b = null;
    private static final short[] short_ = null;

    static {
        Alhs.registerNativesForClass(2, NativeBridge.class);
        Hidden0.special_clinit_2_00(NativeBridge.class);
    }

    public static native String _______________________________948();

    public static native boolean i();

    public static native boolean h();

    public static native String a();

    public static native boolean g();

    public static native SimpleDateFormat _____________________________________________________________451();

    public static native short[] _____________________________________________________________452();

    public static native int l();

    public static native boolean e();

    public static native boolean c();

    public static native String b();

    public static native boolean d();

    public static native boolean f(Music music);

    public static native boolean j();

    public static native boolean k();
}
