package cn.zenrevik.unkeep.open;

import cn.zenrevik.base.log.SearchFrom;

/**
 * Statistics of the open API: events, actions, the upload switch and where a search came from.
 */
public interface KwDataStatisticsApi {
    void recordEvent(String event);

    void recordAction(String action);

    void setUploadEnabled(boolean enabled);

    void setSearchKeyword(String keyword, SearchFrom searchFrom);
}
