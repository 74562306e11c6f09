/* Part of the content server's stand-in (see ContentServer): the qualities a song is served in
 * (/music/quality?id=), as the text that Music.parseQualities reads
 * ("level:..,bitrate:..,format:..,size:..;..."), the same as the song's "minfo". */
package contentserver;

import java.util.Map;

final class QualityHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request r) {
        Map<String, Object> song = Catalogue.byId("songs", r.longParam("id", -1));
        if (song == null) {
            return ContentServer.Reply.notFound();
        }
        return ContentServer.Reply.text(String.valueOf(Entities.song(song).get("minfo")));
    }
}
