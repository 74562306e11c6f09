/* Part of the content server's stand-in (see ContentServer): the ad service's free mode (listening
 * free for a time after scanning a code), which cannot be had here. It keeps one free-mode state in
 * memory: offered while ads are served (AdSlotHandler's setting); "switch" (a POST with the JSON
 * {loginUid, status, token}, signed by the MD5 of the body in "sign") opens it for an hour, with a
 * scan token and a logged-in user, or closes it; "token", "surplus" and "lastcount" report the state;
 * "pay" is the page where the code would be scanned. */
package contentserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

final class FreeModeHandler implements ContentServer.Handler {
    private static final long FREE_SECONDS = 3600;
    private static final Object lock = new Object();
    private static long endTime;
    private static int scanTimesLeft = 3;

    private final String kind;

    FreeModeHandler(String kind) {
        this.kind = kind;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** 0 not offered, 1 offered and closed, 2 open. */
    private static int status() {
        if (!AdSlotHandler.adsServed()) {
            return 0;
        }
        return endTime > now() ? 2 : 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ContentServer.Reply handle(ContentServer.Request r) throws Exception {
        synchronized (lock) {
            switch (kind) {
                case "token":
                    return ok(Json.obj("status", status(), "title", status() == 0 ? "" : "免费模式"));
                case "surplus":
                case "lastcount":
                    return ok(Json.obj("endTime", status() == 2 ? endTime : 0, "status", status(),
                            "singleTime", FREE_SECONDS, "num", scanTimesLeft));
                case "switch": {
                    if (!md5(r.body).equals(r.param("sign", ""))) {
                        return ContentServer.Reply.json(Json.obj("code", 403, "msg", "bad sign"));
                    }
                    Map<String, Object> body = (Map<String, Object>) Json.parse(r.bodyText());
                    boolean open = Catalogue.num(body.get("status")) == 1;
                    if (open) {
                        if (status() == 0 || Catalogue.str(body.get("token")).isEmpty()
                                || Catalogue.num(body.get("loginUid")) <= 0 || scanTimesLeft <= 0) {
                            return ContentServer.Reply.json(Json.obj("code", 400, "msg", "cannot open free mode"));
                        }
                        scanTimesLeft--;
                        endTime = now() + FREE_SECONDS;
                    } else {
                        endTime = 0;
                    }
                    return ok(Json.obj("status", status() == 2 ? 1 : 0, "title", "免费模式",
                            "endTime", status() == 2 ? endTime : 0, "subtitle", ""));
                }
                case "pay": {
                    String page = "<html><head><meta charset=\"utf-8\"></head>"
                            + "<body style=\"background:#202226;color:#fff\">"
                            + "<p id=\"state\">" + (status() == 2 ? "免费模式已开启" : "扫码开启免费模式") + "</p>"
                            + "<p id=\"times\">" + scanTimesLeft + "</p></body></html>";
                    return ContentServer.Reply.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                }
                default:
                    return ContentServer.Reply.notFound();
            }
        }
    }

    private static ContentServer.Reply ok(Object data) {
        return ContentServer.Reply.json(Json.obj("code", 200, "data", data, "msg", "ok"));
    }

    private static String md5(byte[] body) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(body == null ? new byte[0] : body)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
