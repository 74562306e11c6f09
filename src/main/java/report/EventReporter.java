/*
 * Events wait in a shared list until flush sends them, with a sending flag so that only one send
 * runs at a time; both are guarded by this object's lock. record adds one timestamped JSON event
 * to the list. flush moves a copy of the list out under the lock and posts it from a network
 * thread. A failed batch goes back to the front of the list. A successful batch leads to another
 * flush if events arrived while it was being sent.
 */
package report;

import android.text.TextUtils;

import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NativeRequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 事件上报：record 记下事件，flush 把记下的事件连同公共参数（ReportParams）一次发给统计服务，
 * 发送失败的事件留到下次 flush
 */
public final class EventReporter {
    private static final String TAG = "EventReporter";
    /** 最多留存的事件数，超出时丢弃最早的 */
    private static final int MAX_PENDING = 200;

    public static final EventReporter instance = new EventReporter();

    private final List<JSONObject> pending = new ArrayList<>();
    private boolean sending;

    private EventReporter() {
    }

    /**
     * @param name      事件名
     * @param sessionId 事件标识
     * @param params    事件参数
     */
    public synchronized void record(String name, String sessionId, String params) {
        // A null or empty name drops the event with no trace.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("name", name);
            event.put("id", sessionId == null ? "" : sessionId);
            event.put("params", params == null ? "" : params);
            event.put("time", System.currentTimeMillis());
        } catch (Exception e) {
            // If building the JSON fails, the event is dropped rather than stored half-built.
            return;
        }
        // At the cap, the oldest event gives way; e.g. at 200 pending, the first is removed before
        // the new one is added.
        if (pending.size() >= MAX_PENDING) {
            pending.remove(0);
        }
        pending.add(event);
    }

    public void flush() {
        final List<JSONObject> events;
        synchronized (this) {
            if (sending || pending.isEmpty()) {
                return;
            }
            sending = true;
            // The copy is taken and the list cleared under the lock, so events recorded during the
            // send go into an empty list and are never sent twice.
            events = new ArrayList<>(pending);
            pending.clear();
        }
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                boolean ok = send(events);
                boolean more;
                synchronized (EventReporter.this) {
                    sending = false;
                    if (!ok) {
                        // Failed events go back ahead of newer ones, keeping time order. The trim
                        // then drops the oldest; e.g. 150 failed plus 80 new gives 230, and the
                        // first 30 are removed.
                        pending.addAll(0, events);
                        while (pending.size() > MAX_PENDING) {
                            pending.remove(0);
                        }
                    }
                    // After a failure nothing is resent here; the kept events wait for the next
                    // call to flush.
                    more = ok && !pending.isEmpty();
                }
                // 发送期间记下的事件接着发出
                if (more) {
                    flush();
                }
            }
        });
    }

    private static boolean send(List<JSONObject> events) {
        try {
            JSONObject body = new JSONObject();
            JSONObject common = new JSONObject();
            // The common parameters are rebuilt on every send, and null values are sent as empty
            // strings.
            for (Map.Entry<String, String> e : ReportParams.buildParams().entrySet()) {
                common.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body.put("common", common);
            body.put("events", new JSONArray(events));
            HttpSessionRouter session = new HttpSessionRouter();
            session.setTimeout(10000L);
            HttpResult result = session.postSync(NativeRequestBuilder.getBaseUrl() + "stat/event",
                    body.toString().getBytes(StandardCharsets.UTF_8));
            // A null result, a result that is not OK, or any exception counts as failure, so the
            // batch is kept.
            boolean ok = result != null && result.isOk();
            Logger2.info(TAG, "report " + events.size() + " events ok:" + ok);
            return ok;
        } catch (Exception e) {
            Logger2.info(TAG, "report failed " + e);
            return false;
        }
    }
}
