/* Part of the content server's stand-in (see ContentServer): the QR (scan) login page
 * (/user/qrlogin) of the sign-in service, which cannot be had here; the page says so and never
 * hands over a session. */
package contentserver;

import java.nio.charset.StandardCharsets;

final class QrLoginHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request request) {
        String page = "<html><body style=\"background:#202226;color:#fff\"><p>扫码登录不可用：未登录</p></body></html>";
        return ContentServer.Reply.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
