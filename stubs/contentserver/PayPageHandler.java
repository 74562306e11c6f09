/* Part of the content server's stand-in (see ContentServer): the web pay pages (VIP cash page, super VIP page /vip/page,
 * album purchase, record store, super VIP popup under /apps/vipforcarplayv2/) of the billing
 * service, which cannot be had here. Each page says that paying is not available (the user stays
 * unpaid) and has one button that closes the page through the app's JS bridge
 * (KwJsBridge.callNative({"action":"control_back"})). */
package contentserver;

import java.nio.charset.StandardCharsets;

final class PayPageHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request request) {
        String page = "<html><head><meta charset=\"utf-8\"></head>"
                + "<body style=\"background:#202226;color:#fff\">"
                + "<p id=\"state\">支付不可用：未开通</p>"
                + "<button id=\"close\" onclick=\"window.KwJsBridge &amp;&amp; "
                + "KwJsBridge.callNative(JSON.stringify({action:'control_back'}))\">关闭</button>"
                + "</body></html>";
        return ContentServer.Reply.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
