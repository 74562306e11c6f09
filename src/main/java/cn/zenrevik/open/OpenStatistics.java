package cn.zenrevik.open;

import cn.zenrevik.base.log.SearchFrom;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;

import statistics.StatisticsManager;

/**
 * Statistics that the open API keeps for the car's client: the pages shown (by page type), the
 * searches and where they came from, and whether the app is in the foreground (sent to the car).
 */
public class OpenStatistics {
    private static volatile String currentPage = "Unknown";

    public static String getCurrentPage() {
        return currentPage;
    }

    public static void reportPage(String pageType) {
        if (pageType == null) {
            return;
        }
        currentPage = pageType;
        StatisticsManager.getInstance().logEvent("PAGE_" + pageType);
    }

    public static void trackPage(String pageType) {
        reportPage(pageType);
    }

    public static void recordPage(String pageType) {
        reportPage(pageType);
    }

    public static void recordPageView(String pageType) {
        reportPage(pageType);
    }

    public static void report(String pageType) {
        reportPage(pageType);
    }

    public static void reportPageExposure(String pageType) {
        reportPage(pageType);
    }

    public static void reportSearch(String keyword, SearchFrom searchFrom) {
        if (searchFrom != null) {
            StatisticsManager.getInstance().recordSearchFrom(searchFrom);
        }
        StatisticsManager.getInstance().logAction("SEARCH_" + (keyword == null ? "" : keyword));
    }

    public static void onAppForegroundChanged(boolean foreground) {
        KwCarPlay.sendForegroundBroadcast(foreground);
    }
}
