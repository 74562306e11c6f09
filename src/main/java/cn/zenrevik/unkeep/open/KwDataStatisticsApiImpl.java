/*
 * Forwards statistics calls to the StatisticsManager singleton, and search keywords to
 * OpenStatistics. It keeps no state beyond the log tag. Each method first tests a bit in
 * SwordSwitches.switches1 and returns early when SwordProxy reports the call as supported.
 */
package cn.zenrevik.unkeep.open;

import cn.zenrevik.base.log.Logger;
import cn.zenrevik.base.log.SearchFrom;
import cn.zenrevik.open.OpenStatistics;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import statistics.StatisticsManager;

public class KwDataStatisticsApiImpl implements KwDataStatisticsApi {
    private static final String TAG = "KwDataStatisticsApi";

    @Override
    public void recordEvent(String event) {

        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1863] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(event, this, 14907).isSupported) {
            return;
        }

        StatisticsManager.getInstance().logEvent(event);
    }

    @Override
    public void recordAction(String requestState) {

        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1864] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(requestState, this, 14914).isSupported) {
            return;
        }

        StatisticsManager.getInstance().logAction(requestState);
    }

    @Override
    public void setUploadEnabled(boolean enabled) {

        byte[] switches = SwordSwitches.switches1;
        // The boolean is autoboxed to fit proxyOneArg's object argument.
        if (switches != null && (switches[1863] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(enabled, this, 14911).isSupported) {
            return;
        }

        StatisticsManager.getInstance().setUploadEnabled(enabled);
    }

    @Override
    public void setSearchKeyword(String keyword, SearchFrom searchFrom) {

        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1865] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] {keyword, searchFrom}, this, 14921).isSupported) {
            return;
        }

        // A null source is logged and dropped, so the keyword is not reported at all.
        if (searchFrom == null) {
            Logger.w(TAG, "setSearchKeyword searchFrom null");
        } else {
            OpenStatistics.reportSearch(keyword, searchFrom);
        }
    }
}
