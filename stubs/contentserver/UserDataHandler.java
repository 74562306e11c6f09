/* Part of the content server's stand-in (see ContentServer): a user's own data on the sign-in
 * service (/user/favorites, /user/favsonglists, /user/status, /user/fmcollect), which cannot be
 * had here; refused, as no one is logged in. */
package contentserver;

final class UserDataHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request request) {
        return ContentServer.Reply.json(Json.obj("result", "fail", "code", 3006, "msg", "未登录"));
    }
}
