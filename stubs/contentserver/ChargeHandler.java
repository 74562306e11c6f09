/* Part of the content server's stand-in (see ContentServer): the listening and download rights of
 * songs (/pay/charge, form: action=play|download, ids=1,2,...), answered by the Billing
 * stand-in: unpaid (no right, VIP policy) unless a test set it to paid. */
package contentserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class ChargeHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request request) {
        String ids = request.param("ids", null);
        if (ids == null) {
            Map<String, String> form = new LinkedHashMap<>();
            ContentServer.parseQuery(request.bodyText(), form);
            ids = form.get("ids");
        }
        String right = Billing.isPaid() ? "1" : "0";
        Map<String, Object> songs = new LinkedHashMap<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    songs.put(id.trim(), Json.obj("albumid", 0, "token", "",
                            "info", Json.obj("playright", right, "downright", right, "downable", right, "policytype", 3)));
                }
            }
        }
        return ContentServer.Reply.json(Json.obj("result", "ok", "timestamp", System.currentTimeMillis() / 1000, "songs", songs));
    }
}
