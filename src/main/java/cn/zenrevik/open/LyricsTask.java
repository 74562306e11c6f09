package cn.zenrevik.open;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.mod.userinfo.UserInfoNative;

/**
 * The car's VIN account: set up when the car gave a VIN code, started when the VIN is supported,
 * which renews the signed-in user so that VIN rights are read with it.
 */
public class LyricsTask {
    private static String vinCode;
    private static boolean started;

    public static void init() {
        vinCode = ScreenUtils.getVinCode();
        Logger2.info("VinAccount", "init vin: " + vinCode);
    }

    public static void start() {
        if (vinCode == null || started) {
            return;
        }
        started = true;
        UserInfoNative.refresh();
    }

    public static boolean isStarted() {
        return started;
    }
}
