/* Part of the content server's stand-in (see ContentServer): the ad service's slots (splash,
 * pendant, focus pictures, popup, search), which cannot be had here. Each answers the ads of its
 * slot (and position, where the app sends one) from the "ads" list of catalogue.json, in the
 * {code, data, msg} envelope the app's ad parsers read; with the setting content.server.ads=false
 * (system property) every slot answers with no ad. Pictures and landing pages are served by
 * AdPicHandler and AdPageHandler on the same address. */
package contentserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AdSlotHandler implements ContentServer.Handler {
    /** Setting (system property) that turns the ads off: "false" gives no ad in every slot. */
    static final String ADS_SETTING = "content.server.ads";

    private final String slot;
    private final boolean list;

    AdSlotHandler(String slot, boolean list) {
        this.slot = slot;
        this.list = list;
    }

    static boolean adsServed() {
        return !"false".equalsIgnoreCase(System.getProperty(ADS_SETTING, "true"));
    }

    /** The address the app reached this server on, ending with '/'. */
    static String base(ContentServer.Request r) {
        String host = r.headers.get("host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    @Override
    public ContentServer.Reply handle(ContentServer.Request r) {
        List<Map<String, Object>> items = new ArrayList<>();
        if (adsServed()) {
            int position = r.intParam("position", -1);
            String base = base(r);
            for (Map<String, Object> ad : Catalogue.list("ads")) {
                if (!slot.equals(Catalogue.str(ad.get("slot")))) {
                    continue;
                }
                if (position >= 0 && position != Catalogue.num(ad.get("position"))) {
                    continue;
                }
                long id = Catalogue.num(ad.get("id"));
                items.add(Json.obj("id", id, "adid", Catalogue.str(ad.get("adid")),
                        "pic", base + "ad/pic?id=" + id, "skipUrl", base + "ad/page?id=" + id,
                        "position", Catalogue.num(ad.get("position")), "showPosition", slot,
                        "order", items.size(), "clickNum", "0", "isJsonType", "0"));
            }
        }
        Object data = list ? items : items.isEmpty() ? Json.obj() : items.get(0);
        return ContentServer.Reply.json(Json.obj("code", 200, "data", data, "msg", items.isEmpty() ? "no ad" : "ok"));
    }
}
