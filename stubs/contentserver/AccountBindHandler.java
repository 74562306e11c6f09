/* Part of the content server's stand-in (see ContentServer): binding and unbinding a car's
 * account (/user/bind, /user/unbind) on the sign-in service, which cannot be had here; refused,
 * as no one is logged in. */
package contentserver;

final class AccountBindHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request request) {
        return ContentServer.Reply.json(Json.obj("result", "fail", "msg", "未登录"));
    }
}
