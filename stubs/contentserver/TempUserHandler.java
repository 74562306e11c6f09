/* Part of the content server's stand-in (see ContentServer): the temporary user of a purchase
 * without login (/user/temp) on the billing service, which cannot be had here; refused. */
package contentserver;

final class TempUserHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request request) {
        return ContentServer.Reply.json(Json.obj("result", "fail", "status", "unpaid"));
    }
}
