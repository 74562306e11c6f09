/* Stand-in for the XPM performance SDK's result encoder, which cannot be had here: turns a
 * monitor's result into FpsStats, and a stack trace into text. */
package flags;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MonitorEncoder {
    private MonitorEncoder() {
    }

    public static FpsStats encode(int code, String className, Map<String, String> data, List<Long> ids, String stack) {
        Map<String, String> values = data == null ? new HashMap<String, String>() : new HashMap<>(data);
        values.put("ids", String.valueOf(ids));
        values.put("stack", stack);
        return new FpsStats(code, className, values);
    }

    public static String encodeStack(StackTraceElement[] stack) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement e : stack) {
            sb.append(e).append('\n');
        }
        return sb.toString();
    }
}
