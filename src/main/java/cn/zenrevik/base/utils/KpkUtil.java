/*
 * Starts a one-time background fetch and answers licence-key queries, which report no key and
 * return null. startFetch may leave early on a prefetch flag bit, and again once the volatile
 * started flag is set and isStarted reports it. Otherwise it sets the flag and queues a
 * CloudBeanHelper job that calls fetch unless a Sword patch takes over. The static initializer
 * passes the result of getShorts through two decoders into StringDecoder when the class loads.
 */
package cn.zenrevik.base.utils;

import cn.zenrevik.base.log.LogStringCodec;
import cn.zenrevik.kwmusiccar.KwCarPlay.StringDecoder;
import cn.zenrevik.kwmusiccar.ui.homerecommend.daily.DailyHelper;
import cn.zenrevik.mod.list.cloud.bean.CloudBeanHelper;
import cn.zenrevik.mod.prefetch.PrefetchHelper;
import cn.zenrevik.mod.prefetch.PrefetchManager;
import cn.zenrevik.service.remote.ShortXorDecoder;
import cn.zenrevik.unkeep.service.kwplayer.KwPlayerConfig;
import cn.zenrevik.unkeep.vinyl.VinylHelper;

import codec.ShortArrayDecoder;
import guard.GuardValues;
import seed.DecodeSeed;
import text.TextHelper;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KpkUtil {
    private static volatile boolean started;
    private static final short[] shorts = {};

    static {
        // Runs once at class load, before any method here; the two decoders read the same array
        // from offsets 0 and 3.
        StringDecoder.consume(ShortArrayDecoder.decode(getShorts(), 0, DecodeSeed.value ^ 0x15b, 847));
        StringDecoder.consume(ShortXorDecoder.decodeShortXorString(getShorts(), 3, PrefetchManager.seed ^ 0x13b, 1768));
    }

    public KpkUtil() {
        // A message is printed only when GuardValues.read() is zero or negative.
        if (GuardValues.read() <= 0) {
            String message = TextHelper.get("");
            System.out.println(message);
        }
    }

    public static void startFetch() {
        byte[] bytes = PrefetchHelper.getBytes();
        if (bytes != null) {
            // Java uses only the low five bits of an int shift count, so this picks one bit of
            // byte 1302 to move into bit 0.
            int flags = bytes[1302] >> (LogStringCodec.sCodecOffset ^ 0xfffffd08);
            if ((flags & 1) > 0) {
                boolean skip = kotlin.random.______________________________._______________________________1146(
                        com.tencent.smtt.export.external.embeddedwidget.interfaces._____________________________________________________________2._______________________________2026(
                                null, null, KwPlayerConfig.seed ^ 0xffffd685));
                if (skip) {
                    return;
                }
            }
        }
        // isStarted returns false whenever its outer counter is not positive, so in that case each
        // call reaches the code below and queues another job.
        if (isStarted()) {
            return;
        }
        // Set before the job is queued, so a later call that passes isStarted's check returns
        // above.
        started = true;
        CloudBeanHelper.executeJob(com.airbnb.lottie.animation.keyframe._____________________________________________________________2._______________________________1644(),
                new Runnable() {
                    @Override
                    public void run() {
                        // A registered Sword patch may take over this call.
                        byte[] switches1 = SwordSwitches.switches1;
                        // Bit 2 of switches byte 1301 decides whether SwordProxy is asked; fetch
                        // is skipped only if the proxy reports isSupported.
                        if (switches1 != null && (switches1[1301] >> 2 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 10411).isSupported) {
                            return;
                        }
                        KpkUtil.fetch();
                    }
                });
        int index = VinylHelper.getIndex();
        if (index >= 0) {
            // Float.parseFloat throws on a non-numeric string and on null, so this runs only when
            // VinylHelper gives a non-negative index.
            float parseFloat = Float.parseFloat(DailyHelper.getValue(""));
            System.out.println(parseFloat);
        }
    }

    public static boolean isActive() {
        return false;
    }

    /**
     * Asks the licence server for this install's key. No licence server answers here, so the
     * fetch is refused: no key is kept and isKpk() stays false.
     */
    public static void fetch() {
        cn.zenrevik.base.log.Logger2.info("KpkUtil", "licence key fetch refused: no licence server");
    }

    /** Whether a licence key was given; never without a licence server. */
    public static boolean isKpk() {
        return false;
    }

    /** The input sealed with the licence key; null while there is no key. */
    public static String kpk(String input) {
        return null;
    }

    /** The input opened with the licence key; null while there is no key. */
    public static String zhj(String input) {
        return null;
    }

    public static boolean isStarted() {
        if (com.google.android.material.theme.______________________________._______________________________107() > 0) {
            return started;
        }
        return false;
    }

    /**
     * Hands out the shared array itself when the counter is zero or negative, and null otherwise;
     * the static initializer passes either result to the decoders.
     */
    public static short[] getShorts() {
        if (com.tencent.qqmusic.mediaplayer.audioplaylist.itemparser.______________________________._____________________________________________________________269() <= 0) {
            return shorts;
        }
        return null;
    }
}
