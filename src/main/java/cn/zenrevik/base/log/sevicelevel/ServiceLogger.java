/*
 * Turns each user action, page visit, play event, song operation and cloud or login result into
 * one pipe-separated line of KEY:value pairs and hands it to LogReporter under a kind such as
 * SERVICE_ACTION or SERVICE_PAGE. The page state kept here is shared by every caller. The FROM
 * field of logPage is read when the line is sent, so setPreviousPage must run before logPage for
 * the line to show it.
 */
package cn.zenrevik.base.log.sevicelevel;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.log.LogReporter;

import java.util.List;
import java.util.Map;

/**
 * The user's way through the app as service-level log lines: pages opened and left (with the
 * path of pages that led there), plays and pauses, song operations, logins and cloud syncs.
 */
public final class ServiceLogger {

    /**
     * Volatile so that a page set on one thread is seen by another; setCurPagePath and
     * setCurrentPagePath both write it.
     */
    private static volatile String curPagePath;
    /**
     * Read only by the logPage overloads; null there becomes an empty FROM field.
     */
    private static volatile String previousPage;
    private static volatile long pageStartTime;
    private static volatile long recordTime;

    private ServiceLogger() {
    }

    private static void send(String type, String content) {
        // Always passes 0 as the third argument, whereas LogEntry.send passes 1 for a failed
        // request.
        LogReporter.report(type, content, 0);
    }

    private static String line(String path, String action) {
        // For example, path "home>mine" and action "PLAY" give "PATH:home>mine|ACTION:PLAY"; a '|'
        // or ':' inside either value goes into the line as is.
        return "PATH:" + path + "|ACTION:" + action;
    }

    // ---- actions on a page path ("OPEN_PAGE", "PLAY", "PAUSE", ...)

    public static void log(String path, String action) {
        send("SERVICE_ACTION", line(path, action));
    }

    public static void logAction(String path, String action) {
        log(path, action);
    }

    public static void sendLog(String path, String action) {
        log(path, action);
    }

    public static void report(String path, String action) {
        log(path, action);
    }

    public static void d(String path, String action) {
        log(path, action);
    }

    public static void logEvent(String path, String action) {
        log(path, action);
    }

    public static void logEvent(String path, String action, Map<String, String> params) {
        // The map is added through its toString, so {a=1} yields "...|PARAMS:{a=1}"; a null or
        // empty map adds nothing.
        send("SERVICE_ACTION", line(path, action) + (params == null || params.isEmpty() ? "" : "|PARAMS:" + params));
    }

    /** A whole line made elsewhere (a crash report). */
    public static void log(String content) {
        send("SERVICE_LOG", content);
    }

    public static void logExposure(String path, String exposure, String pageType, String ids, String name) {
        // Parts are joined by string concatenation, so a null argument shows as the text "null".
        send("SERVICE_EXPOSURE", "PATH:" + path + "|EXP:" + exposure + "|PAGE_TYPE:" + pageType + "|IDS:" + ids + "|NAME:" + name);
    }

    // ---- events

    public static void logEvent(Enum<?> event, String message) {
        // event must not be null, since its name() is read.
        send("SERVICE_EVENT", "EVENT:" + event.name() + "|MSG:" + message);
    }

    /**
     * result must not be null, since its name() is read.
     */
    public static void recordCloud(Enum<?> result) {
        send("SERVICE_CLOUD", "RESULT:" + result.name());
    }

    public static void logOperation(Enum<?> operation, List<Music> musics, MusicList list, int position) {
        // A null song list counts as 0 and a null list gives an empty LIST name; position is
        // written as given.
        send("SERVICE_OPERATION", "OP:" + operation.name() + "|COUNT:" + (musics == null ? 0 : musics.size())
                + "|LIST:" + (list == null ? "" : list.getName()) + "|POS:" + position);
    }

    // ---- pages

    public static void setCurPagePath(String path) {
        curPagePath = path;
    }

    public static void setCurrentPagePath(String path) {
        curPagePath = path;
    }

    public static String getCurPagePath() {
        return curPagePath;
    }

    public static void setPreviousPage(String page) {
        previousPage = page;
    }

    public static void setPageStartTime(long time) {
        pageStartTime = time;
    }

    public static void recordPageStart(long time) {
        pageStartTime = time;
    }

    public static void recordTime(long time) {
        recordTime = time;
    }

    public static void logPage(Enum<?> inOut, String pageName, String path) {
        // inOut must not be null; previousPage is read at send time, not when the page was
        // entered.
        send("SERVICE_PAGE", "TYPE:" + inOut.name() + "|PAGE:" + pageName + "|PATH:" + path
                + "|FROM:" + (previousPage == null ? "" : previousPage));
    }

    public static void logPageWithDuration(Enum<?> inOut, String pageName, String path, long time, long duration) {
        // Unlike the logPage overloads, this line has no FROM field.
        send("SERVICE_PAGE", "TYPE:" + inOut.name() + "|PAGE:" + pageName + "|PATH:" + path
                + "|TIME:" + time + "|DURATION:" + duration);
    }

    public static void logPage(Enum<?> inOut, String path, String pageType, String id, String name, long duration) {
        send("SERVICE_PAGE", "TYPE:" + inOut.name() + "|PATH:" + path + "|PAGE_TYPE:" + pageType + "|ID:" + id
                + "|NAME:" + name + "|DURATION:" + duration + "|FROM:" + (previousPage == null ? "" : previousPage));
    }
}
