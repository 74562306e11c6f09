/*
 * Animates registered image views from one shared angle. Views sit in a static map keyed by serial
 * id, and each tick of a self-rescheduling message on refreshHandler advances the angle and
 * invalidates every registered view. setRefreshRunning starts or stops that loop. Each method
 * first checks a SwordSwitches bit and returns early when SwordProxy reports the call as
 * supported.
 */
package cn.zenrevik.kwmusiccar.util;

import android.os.Message;
import android.widget.ImageView;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.uilib.CircleImageView;
import cn.zenrevik.base.uilib.CircleProgressView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

public class CircleImageUtils{
    private static final String logTag = "CircleImageUtils";
    /**
     * Advances by 0.5 per tick and resets to 0 only once it passes 360, so it runs 359.5, 360,
     * then 0.
     */
    public static float rotationAngle = 0;
    public static long lastRefreshTime = 0;
    /**
     * A duplicate serial id replaces the earlier view, and an entry stays until removeCircleImage
     * gets a view reporting the same id.
     */
    public static Map<Long, ImageView> circleCacheMap = new HashMap<>();

    public static WeakMessageHandler refreshHandler = new WeakMessageHandler((m) -> handleRefreshMessage(m));

    // Advances the shared rotation angle, redraws every registered view and schedules the next tick
    private static void handleRefreshMessage(Message m) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[676] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(m, null, 5416).isSupported) {
            return;
        }
        if (m.what == 0) {
            rotationAngle += 0.5;
            if (rotationAngle > (float) 360) {
                rotationAngle = 0;
            }

            for (Map.Entry<Long, ImageView> imageViewEntry : circleCacheMap.entrySet()) {
                imageViewEntry.getValue().invalidate();
            }

            // Each handled tick queues the next one 30 ms later, so a full turn of 720 steps takes
            // at least about 21.6 seconds.
            refreshHandler.sendEmptyMessageDelayed(0, 30);
        }
    }

    public static synchronized void addCircleImage(long SerialId , ImageView imageView){
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[675] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{SerialId, imageView}, null, 5401).isSupported) {
            return;
        }
        circleCacheMap.put(SerialId ,imageView);
        Logger2.log(logTag, " add end CACHE_CIRCLE_MAP.size:"+ circleCacheMap.size());
    }

    public static synchronized void removeCircleImage(ImageView imageView){
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[676] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(imageView, null, 5411).isSupported) {
            return;
        }
        // The key comes from the view itself, so a view of neither type, or one reporting an id
        // other than the one passed to addCircleImage, stays registered.
        if (imageView instanceof CircleImageView) {
            circleCacheMap.remove(((CircleImageView)imageView).getSerialId());
        }
        if (imageView instanceof CircleProgressView) {
            circleCacheMap.remove(((CircleProgressView)imageView).getCounterId());
        }
        Logger2.log(logTag, " remove end CACHE_CIRCLE_MAP.size:"+ circleCacheMap.size());
    }

    public static void setRefreshRunning(boolean running){
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[675] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(running, null, 5407).isSupported) {
            return;
        }
        // Pending ticks are cleared first, so repeated calls with true do not start a second
        // self-rescheduling chain at double speed; with false, clearing them ends the loop.
        refreshHandler.removeMessages(0);
        if(running) {
            refreshHandler.sendEmptyMessage(0);
        }
    }
}
