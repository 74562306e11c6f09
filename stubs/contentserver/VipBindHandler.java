/* Part of the content server's stand-in (see ContentServer): binding a VIP bought without login
 * to an account (/vip/bind) on the billing service, which cannot be had here; refused. */
package contentserver;

final class VipBindHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request request) {
        return ContentServer.Reply.json(Json.obj("code", 403, "desc", "未登录"));
    }
}
