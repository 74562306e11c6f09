/*
 * Records elapsed-realtime timestamps for the init and show phases of an ad and turns them into
 * durations for logging. Callers mark the start and end of each phase. The getters return 0 until
 * both marks of a phase exist with the end after the start, and toString combines both durations
 * with the label. Each marking method first checks one bit of a switch byte and, if that bit is
 * set and the proxy reports support, skips its own work.
 */
package app.logging;

import android.os.SystemClock;

import loader.LibraryLoader;

import cn.zenrevik.base.log.DebugLog;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AdStartLogRecorder {

    private static final String TAG = "StartLogRecorder";
    public String label;

    /**
     * Values come from SystemClock.elapsedRealtime, which keeps counting through deep sleep and
     * ignores wall-clock changes; 0 means the mark has not been set yet.
     */
    private long showStartTime;
    private long showEndTime;

    private long initStartTime;
    private long initEndTime;

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }


    public AdStartLogRecorder(String label) {
        this.label = label;
    }

    public long getShowDuration() {
        // Returns 0 when show never started or the end is missing or not after the start: start
        // 1000 with end 0 gives 0 rather than -1000, while start 1000 with end 1500 gives 500.
        if (showEndTime <= showStartTime || showStartTime <= 0) {
            return 0;
        }
        return showEndTime - showStartTime;
    }

    public long getInitDuration() {
        // Needs both init marks and an end strictly after the start; a start re-marked after an
        // end (start 900, end 800) yields 0.
        if (initStartTime == 0 || initEndTime == 0 || initEndTime <= initStartTime) {
            return 0;
        }
        return initEndTime - initStartTime;
    }

    public boolean isShowed() {
        // True once markAdShowStart has run, whether or not the show has ended.
        return showStartTime > 0;
    }


    public void markAdShowStart() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[733] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5865).isSupported) {
            return;
        }
        DebugLog.log(TAG, label + " startAdShow");
        showStartTime = SystemClock.elapsedRealtime();

    }


    public void markAdShowEnd() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[733] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5871).isSupported) {
            return;
        }
        // The logged delta below is computed straight from the fields. If show never started it is
        // the raw end timestamp, unlike getShowDuration, which returns 0 in that case.
        showEndTime = SystemClock.elapsedRealtime();

        DebugLog.log(TAG, label + " endAdShow " + (showEndTime - showStartTime));
    }

    public void markAdInitStart() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[730] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5848).isSupported) {
            return;
        }
        DebugLog.log(TAG, label + " startAdInit");
        initStartTime = SystemClock.elapsedRealtime();
    }

    public void markAdInitEnd() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[732] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5861).isSupported) {
            return;
        }
        DebugLog.log(TAG, label + " endAdInit");
        initEndTime = SystemClock.elapsedRealtime();
    }


    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        // When bit 7 of switch byte 734 is set and the proxy reports support, the proxy's result
        // is returned as the string instead of the built text.
        if (switches1 != null && (switches1[734] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 5880);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return label + " initTime:" +
                getInitDuration() +
                " showed: " +
                isShowed() +
                " showTime" +
                getShowDuration() + " ";
    }
}
