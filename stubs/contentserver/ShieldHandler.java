/* Part of the content server's stand-in (see ContentServer): the shield configuration (which
 * places may show ads), which cannot be had here. It answers the XML the app's ShieldXmlHandler
 * reads: each place with showAd 1 while ads are served (AdSlotHandler's setting), else 0. */
package contentserver;

import java.nio.charset.StandardCharsets;

final class ShieldHandler implements ContentServer.Handler {
    private static final String[] PLACES = {"CarActionHTML", "CarPlaylistNum"};

    @Override
    public ContentServer.Reply handle(ContentServer.Request r) {
        int show = AdSlotHandler.adsServed() ? 1 : 0;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");
        for (String place : PLACES) {
            xml.append('<').append(place).append(" showAd=\"").append(show).append("\"/>");
        }
        xml.append("</root>");
        return ContentServer.Reply.bytes("text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }
}
