/* Part of the content server's stand-in (see ContentServer): the statistics service that receives
 * the app's event reports (report.EventReporter: a JSON body {common, events:[{name, id, params,
 * time}]}), which cannot be had here. The events are checked and kept in memory, the latest 500;
 * a GET answers the events kept. */
package contentserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StatEventHandler implements ContentServer.Handler {
    private static final int MAX_EVENTS = 500;
    private static final List<Map<String, Object>> events = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public ContentServer.Reply handle(ContentServer.Request r) {
        if ("GET".equals(r.method)) {
            synchronized (events) {
                return ContentServer.Reply.json(Json.obj("code", 200, "events", new ArrayList<>(events)));
            }
        }
        Object body;
        try {
            body = Json.parse(r.bodyText());
        } catch (RuntimeException e) {
            return ContentServer.Reply.json(Json.obj("code", 400, "msg", "bad body"));
        }
        if (!(body instanceof Map) || !(((Map<String, Object>) body).get("events") instanceof List)) {
            return ContentServer.Reply.json(Json.obj("code", 400, "msg", "no events"));
        }
        List<Object> received = (List<Object>) ((Map<String, Object>) body).get("events");
        int count = 0;
        synchronized (events) {
            for (Object e : received) {
                if (e instanceof Map && ((Map<String, Object>) e).get("name") != null) {
                    if (events.size() >= MAX_EVENTS) {
                        events.remove(0);
                    }
                    events.add((Map<String, Object>) e);
                    count++;
                }
            }
        }
        return ContentServer.Reply.json(Json.obj("code", 200, "count", count));
    }
}
