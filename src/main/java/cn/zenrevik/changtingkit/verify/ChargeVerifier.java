package cn.zenrevik.changtingkit.verify;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import androidx.core.content.res._______________________________2;

import app.session.StringDecoder;
import app.support.AppHelper;

import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.mod.setting.StringUtils;

import codec.ShortCodec;

import flow.FlowCounter;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.internal.______________________________;

import org.json.JSONObject;

public class ChargeVerifier implements Runnable {
    public static final String LOG_TAG = null;
    private static final short[] SHORT_TABLE = null;
    private VerifyRequest request;
    private String sessionKey;
    private String signature;
    private VerifyListener listener;
    private final AtomicBoolean running;

    static {
        // Binds the native methods of this class
        Alhs.registerNativesForClass(6, ChargeVerifier.class);
        Hidden0.special_clinit_6_00(ChargeVerifier.class);
    }

    public ChargeVerifier(String sessionKey, String signature, VerifyRequest request, VerifyListener listener) {
        androidx.lifecycle.viewmodel.savedstate.______________________________._______________________________712(
                ShortCodec.decode(_______________________________1178(), 63, ______________________________._______________________________341 ^ 0xffffff6e, 1412),
                AppHelper.decodeXorChars(_______________________________1178(), 70, _______________________________2._______________________________34 ^ 0xffffff01, 1538));
        this.sessionKey = sessionKey;
        this.signature = signature;
        this.request = request;
        this.listener = listener;
        this.running = new AtomicBoolean();
        StringDecoder.setAtomicFlag(this.running, true);
        int counter = FlowCounter.current();
        // State machine: leaves after at most one side branch
        int state = 1616;
        while (true) {
            state ^= 0x661;
            switch (state) {
                case 49: {
                    if (counter <= 0) {
                        state = 1709;
                        continue;
                    }
                    state = 1678;
                    continue;
                }
                case 14: {
                    state = 1678;
                    continue;
                }
                case 204: {
                    long parsedValue = Long.parseLong(StringUtils.decodeHexString(""));
                    System.out.println(parsedValue);
                    return;
                }
                case 239: {
                    return;
                }
                default:
                    continue;
            }
        }
    }

    static native VerifyRequest access$2000(ChargeVerifier verifier);

    static native VerifyListener access$2100(ChargeVerifier verifier);

    private native String c(String sessionKey, String signature, VerifyRequest request);

    private native void e(ChapterBean chapter, JSONObject json);

    private native boolean f(String text, VerifyRequest request);

    public static native boolean _______________________________1173(Object first, Object second, Object third);

    public static native VerifyRequest _______________________________1174(Object target);

    public static native AtomicBoolean _______________________________1175(Object target);

    public static native String _______________________________1176(Object first, Object second, Object third, Object fourth);

    public static native String _______________________________1177(Object target);

    public static native short[] _______________________________1178();

    public static native String _____________________________________________________________560(Object target);

    public static native VerifyListener _____________________________________________________________561(Object target);

    public static native void _______________________________1179(Object first, Object second, Object third);

    public final native boolean d();

    @Override
    public native void run();
}
