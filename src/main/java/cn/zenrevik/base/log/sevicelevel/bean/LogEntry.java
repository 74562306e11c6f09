package cn.zenrevik.base.log.sevicelevel.bean;

import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.log.LogReporter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One service-level log line being built: its kind and its KEY:value fields, and the outcome of
 * the request it tells of. The builders of the service-level logs extend it; send reports it.
 */
public class LogEntry<B extends LogEntry<B>> {

    protected final String type;
    protected final Map<String, String> fields = new LinkedHashMap<>();
    protected HttpResult httpResult;

    public LogEntry(String type) {
        this.type = type == null ? "" : type;
    }

    @SuppressWarnings("unchecked")
    protected B put(String key, Object value) {
        fields.put(key, value == null ? "" : String.valueOf(value));
        return (B) this;
    }

    public B setHttpResult(HttpResult result) {
        this.httpResult = result;
        return put("RESULT", result == null ? "null" : (result.isOk() ? "ok" : "fail " + result.code));
    }

    /** The line: TYPE:kind|KEY:value|... */
    public String getLogString() {
        StringBuilder sb = new StringBuilder("TYPE:").append(type);
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sb.append('|').append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.toString();
    }

    /** Reports the line as a service-level log (0: the request went through, 1: it failed). */
    public void send() {
        LogReporter.report("SERVICE_LEVEL", getLogString(), httpResult == null || httpResult.isOk() ? 0 : 1);
    }

    @Override
    public String toString() {
        return getLogString();
    }
}
