/* Part of the content server's stand-in (see ContentServer): whether a VIP feature (quality,
 * sound effect, relax, player effect) may be used (/vip/feature); unpaid unless a test set the
 * Billing stand-in to paid. */
package contentserver;

final class VipFeatureHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request request) {
        boolean paid = Billing.isPaid();
        return ContentServer.Reply.json(Json.obj("result", "ok", "allowed", paid ? 1 : 0, "msg", paid ? "" : "未开通会员"));
    }
}
