package download.strategy;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import cn.zenrevik.changtingkit.api.parser.imp.ParserHelper;
import cn.zenrevik.kwmusiccar.ui.relax.RelaxUtils;
import cn.zenrevik.unkeep.service.downloader.DownloadTask;

import com.tencent.qqmusic.sword.base._______________________________2;

import app.text4.TextHelper;

public class BaseDownloadStrategy implements DownloadStrategy {

    private static final String a = null;

    private static String b;

    private static final short[] short_ = null;

    static {
        // The native methods and the class initialisation are supplied by the native runtime
        Alhs.registerNativesForClass(21, BaseDownloadStrategy.class);
        Hidden0.special_clinit_21_00(BaseDownloadStrategy.class);
    }

    public BaseDownloadStrategy() {
        String text = TextHelper.decode(_______________________________2._______________________________266 ^ 0x292);
        boolean valid = ParserHelper.isValid(_______________________________2547());
        if (valid) {
            boolean matched = RelaxUtils.matches(_______________________________2547(), text);
            if (!matched) {
                b = text;
            }
        }
        int value = com.tencent.qqmusic.mediaplayer.system._______________________________2._____________________________________________________________815();
        if (value <= 0) {
            Double number = Double.decode(androidx.recyclerview.____________________________________________________________._______________________________253(""));
            System.out.println(number);
        }
    }

    public static native String d(long number, int flags, String first, String second);

    public static native String e(String text, long number, int flags, String first, String second);

    public static native String _______________________________2545();

    public static native short[] _______________________________2546();

    public static native String _______________________________2547();

    public native void h(DownloadTask task);

    public final native void g(DownloadTask task);

    public native boolean f(DownloadTask task);

    @Override
    public native String c(DownloadTask task);

    @Override
    public native String b(DownloadTask task);

    @Override
    public native boolean a(DownloadTask task);
}
