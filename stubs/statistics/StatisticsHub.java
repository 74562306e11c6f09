/*
 * Stand-in for the XPM performance SDK's entry point (scroll/FPS statistics), which cannot be
 * had here. It keeps the listeners handed to it and the last scroll state each list reported;
 * no frames are measured, so no FpsStats are produced and the listeners are never called.
 */
package statistics;

import app.listener.ActionListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatisticsHub {
    public static final StatisticsHub INSTANCE = new StatisticsHub();

    private final CopyOnWriteArrayList<ActionListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> scrollStates = new ConcurrentHashMap<>();
    private volatile int lastReport;

    private StatisticsHub() {
    }

    public void registerListener(ActionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** type 2 is a list's scroll state (RecyclerView SCROLL_STATE_*), keyed by the page tag. */
    public void reportScrollState(int type, String location, int state) {
        if (location != null) {
            scrollStates.put(type + ":" + location, state);
        }
    }

    public void report(int value) {
        lastReport = value;
    }
}
