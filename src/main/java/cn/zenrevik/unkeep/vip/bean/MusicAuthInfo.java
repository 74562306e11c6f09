package cn.zenrevik.unkeep.vip.bean;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import cn.zenrevik.base.bean.online.ByteDecoder;
import cn.zenrevik.kwmusiccar.KwCarPlay.CarPlayHelper;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.unkeep.vip.charge.MusicChargeConstant;

import com.bumptech.glide.request.____________________________________________________________;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicAuthInfo implements Serializable {

    static {
        Alhs.registerNativesForClass(10, MusicAuthInfo.class);
        Hidden0.special_clinit_10_00(MusicAuthInfo.class);
    }

    public MusicAuthInfo() {
        retryCount = 0;
        vip = false;
        trial = true;
        paid = false;
        listenAuthInfos = ____________________________________________________________._______________________________1697(new ArrayList<>());
        downloadAuthInfos = ____________________________________________________________._______________________________1697(new ArrayList<>());
        if (CarPlayHelper.guardValue() <= 0) {
            Integer integer = Integer.valueOf(ByteDecoder.decode(""));
            System.out.println(integer);
        }
    }

    private static final String NATIVE_STRING = null;
    private static final short[] short_ = null;
    private long serverTime;
    private long expireTime;
    private String token;
    private String productId;
    private long validUntil;
    private String region;
    private int retryCount;
    private boolean vip;
    private boolean trial;
    private boolean paid;
    private List<ListenAuthInfo> listenAuthInfos;
    private List<DownloadAuthInfo> downloadAuthInfos;

    private native DownloadAuthInfo g(DownloadProxy.Quality quality);

    private native ListenAuthInfo l(DownloadProxy.Quality quality);

    public static native List _______________________________681(Object instance);

    public static native int _______________________________1596(Object instance);

    public static native DownloadAuthInfo _______________________________1597(Object instance, Object argument);

    public static native String _______________________________1598(Object instance);

    public static native boolean _______________________________1599(Object instance);

    public static native String _______________________________1182(Object instance);

    public static native String _______________________________1600(Object instance);

    public static native long _______________________________1601(Object instance);

    public static native boolean _______________________________204(Object instance);

    public static native ListenAuthInfo _______________________________1602(Object instance, Object argument);

    public static native List _____________________________________________________________756(Object instance);

    public static native String _____________________________________________________________757();

    public static native boolean _______________________________1603(Object instance);

    public static native long _______________________________1604(Object instance);

    public static native short[] _______________________________1605();

    public static native long _______________________________1606(Object instance);

    public native void A(long value);

    public native void B(boolean value);

    public native void C(int value);

    public native void D(String value);

    public native void E(long value);

    public native void F(long value);

    public native String G(MusicChargeConstant.AuthType authType);

    public final native void a(DownloadAuthInfo downloadAuthInfo);

    public final native void b(List<DownloadAuthInfo> list);

    public final native void c(ListenAuthInfo listenAuthInfo);

    public final native void d(List<ListenAuthInfo> list);

    public native boolean e();

    public native String f();

    public final native List<DownloadAuthInfo> h();

    public final native MusicAuthResult i(DownloadProxy.Quality quality);

    public native long j();

    public native String k();

    public final native List<ListenAuthInfo> m();

    public final native MusicAuthResult n(DownloadProxy.Quality quality);

    public native int o();

    public native String p();

    public native long q();

    public native long r();

    public native boolean s();

    public native boolean t();

    public native void u(boolean value);

    public native void v(boolean value);

    public native void w(String value);

    public native void x(boolean value);

    public native void y(long value);

    public native void z(String value);
}
