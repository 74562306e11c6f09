/* Stand-in for the XPM performance SDK's monitor events, which cannot be had here: an event is its
 * code, the page it was raised on, its extras and the handler its result goes to. */
package flags;

import app.listener.RequestHandler;

import java.util.Map;

public final class MonitorEvents {
    public static final Factory factory = new Factory();

    private MonitorEvents() {
    }

    public static final class Event {
        public final int code;
        public final String className;
        public final Map<String, String> extra;
        public final RequestHandler handler;

        Event(int code, String className, Map<String, String> extra, RequestHandler handler) {
            this.code = code;
            this.className = className;
            this.extra = extra;
            this.handler = handler;
        }
    }

    public static final class Factory {
        public Event create(int code, String className, Map<String, String> extra, RequestHandler handler) {
            return new Event(code, className, extra, handler);
        }
    }
}
