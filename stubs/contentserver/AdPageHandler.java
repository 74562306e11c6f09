/* Part of the content server's stand-in (see ContentServer): an ad's landing page, which cannot be
 * had here: a plain page with the ad's title from catalogue.json. */
package contentserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class AdPageHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request r) {
        Map<String, Object> ad = Catalogue.byId("ads", r.longParam("id", 0));
        if (ad == null) {
            return ContentServer.Reply.notFound();
        }
        String title = Catalogue.str(ad.get("title")).replace("&", "&amp;").replace("<", "&lt;");
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body style=\"background:" + Catalogue.str(ad.get("color")) + ";color:#fff\">"
                + "<h1 id=\"title\">" + title + "</h1></body></html>";
        return ContentServer.Reply.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
