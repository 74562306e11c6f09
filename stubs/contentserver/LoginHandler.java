/* Part of the content server's stand-in (see ContentServer): the sign-in service, which cannot
 * be had here. Every login (/user/login: phone and SMS code, session token, auto login) is
 * refused: the user stays not logged in. */
package contentserver;

final class LoginHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request request) {
        return ContentServer.Reply.json(Json.obj("result", "fail", "msg", "未登录：登录服务不可用", "enum", "1"));
    }
}
