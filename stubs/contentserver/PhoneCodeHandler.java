/* Part of the content server's stand-in (see ContentServer): sending a sign-in code to a phone
 * (/user/phonecode) through the sign-in service, which cannot be had here; refused, no code is
 * sent. */
package contentserver;

final class PhoneCodeHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request request) {
        return ContentServer.Reply.json(Json.obj("status", 0, "msg", "验证码服务不可用", "tm", ""));
    }
}
