/* Part of the content server's stand-in (see ContentServer): the ad service's show/click reports,
 * which cannot be had here. Each report (ad id, action 0 shown / 1 clicked, and the common
 * parameters) is kept in memory, the latest 500; a request with no ad answers the reports kept. */
package contentserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AdEventHandler implements ContentServer.Handler {
    private static final int MAX_EVENTS = 500;
    private static final List<Map<String, String>> events = new ArrayList<>();

    @Override
    public ContentServer.Reply handle(ContentServer.Request r) {
        synchronized (events) {
            if (r.param("adid", null) == null && r.longParam("id", 0) == 0) {
                return ContentServer.Reply.json(Json.obj("code", 200, "events", new ArrayList<>(events)));
            }
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(new LinkedHashMap<>(r.params));
        }
        return ContentServer.Reply.json(Json.obj("code", 200, "msg", "ok"));
    }
}
