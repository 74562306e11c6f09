/* Part of the content server's stand-in (see ContentServer): the spectrum styles offered by the ad
 * service, which cannot be had here: the "spectrums" list of catalogue.json. */
package contentserver;

final class SpectrumHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request r) {
        return ContentServer.Reply.json(Json.obj("code", 200, "data", Json.obj("list", Catalogue.list("spectrums"))));
    }
}
