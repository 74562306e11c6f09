package cn.zenrevik.base.log;

import java.util.UUID;

/**
 * The search in progress, so that what is played or downloaded from its results can be logged
 * with it: a session id per search page, and per search the id, keyword, mode and number.
 */
public final class SearchConvertLog {

    private static final SearchConvertLog INSTANCE = new SearchConvertLog();

    private String sessionId = newId();
    private String searchId = "";
    private String keyword = "";
    private SearchMode mode;
    private int searchNum;
    private String searchNo = "";

    private SearchConvertLog() {
    }

    public static SearchConvertLog getInstance() {
        return INSTANCE;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Starts a search: a new search id under the current session. */
    public static void onSearch(String keyword, SearchMode mode) {
        synchronized (INSTANCE) {
            INSTANCE.searchId = newId();
            INSTANCE.keyword = keyword == null ? "" : keyword;
            INSTANCE.mode = mode;
            INSTANCE.searchNum++;
            INSTANCE.searchNo = "";
        }
    }

    /** Ends the search session (the search page is left). */
    public synchronized void reset() {
        sessionId = newId();
        searchId = "";
        keyword = "";
        mode = null;
        searchNum = 0;
        searchNo = "";
    }

    /** A suggestion was chosen: its row becomes the search's number. */
    public synchronized void report(SearchConvertData data) {
        if (data != null) {
            searchNo = data.position + "/" + data.total;
            LogReporter.report("SEARCH_CONVERT", "KEY:" + data.keyword + "|POS:" + data.position + "|TOTAL:" + data.total, 0);
        }
    }

    public synchronized String getSearchSessionId() {
        return sessionId;
    }

    public synchronized String getSearchId() {
        return searchId;
    }

    public synchronized String getKeyword() {
        return keyword;
    }

    public String getSearchWord() {
        return getKeyword();
    }

    public synchronized String getSearchMode() {
        return mode == null ? "" : mode.name();
    }

    public String getSearchType() {
        return getSearchMode();
    }

    /** How many searches this session has made. */
    public synchronized String getSearchNum() {
        return String.valueOf(searchNum);
    }

    public String getSNum() {
        return getSearchNum();
    }

    public String getSnum() {
        return getSearchNum();
    }

    public synchronized String getSearchNo() {
        return searchNo;
    }
}
