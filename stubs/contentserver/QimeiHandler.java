/* Part of the content server's stand-in (see ContentServer): the TME device-id (Qimei) service,
 * which cannot be had here. It answers the app's request ({app, os, qimeiParams}) with the two ids
 * (q16, q36) derived from the device parameters, so the same device always gets the same ids, in
 * the envelope EvroniaRequester reads: {"code":"0","data":"{\"data\":{\"q16\":..,\"q36\":..}}"}. */
package contentserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

final class QimeiHandler implements ContentServer.Handler {
    @Override
    @SuppressWarnings("unchecked")
    public ContentServer.Reply handle(ContentServer.Request r) throws Exception {
        Object body = Json.parse(r.bodyText());
        Object params = body instanceof Map ? ((Map<String, Object>) body).get("qimeiParams") : null;
        if (!(params instanceof Map)) {
            return ContentServer.Reply.json(Json.obj("code", "-1", "msg", "no qimeiParams"));
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(Json.write(params).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        String ids = Json.write(Json.obj("data", Json.obj("q16", hex.substring(0, 16), "q36", hex.substring(16, 52))));
        return ContentServer.Reply.json(Json.obj("code", "0", "data", ids));
    }
}
