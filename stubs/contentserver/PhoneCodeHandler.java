/* Part of the content server's stand-in (see ContentServer): sending a sign-in code to a phone
 * (/user/phonecode?phone=...) through the sign-in service, which cannot be had here; refused, no
 * code is sent to the number asked for. */
package contentserver;

final class PhoneCodeHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request request) {
        return ContentServer.Reply.json(Json.obj("status", 0,
                "msg", "验证码服务不可用，未向" + request.param("phone", "") + "发送验证码", "tm", ""));
    }
}
