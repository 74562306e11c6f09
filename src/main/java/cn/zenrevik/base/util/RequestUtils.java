package cn.zenrevik.base.util;

import app.stats.KeywordSetStat;
import app.stats.KeywordStat;
import app.stats.StatItem;

/** Cache keys of the keyword requests. */
public final class RequestUtils {

    private RequestUtils() {
    }

    /** "keyword/key=<keyword>" for a keyword request, null for any other. */
    public static String getCacheKey(StatItem item) {
        String keyword = item instanceof KeywordStat ? ((KeywordStat) item).getKeyword()
                : item instanceof KeywordSetStat ? ((KeywordSetStat) item).getKeyword() : null;
        return keyword == null ? null : "keyword/key=" + keyword;
    }
}
