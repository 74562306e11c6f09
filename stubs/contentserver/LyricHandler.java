/* Part of the content server's stand-in (see ContentServer): a song's lyric, /lyric?rid=<song id>, as LRC text. */
package contentserver;

import java.util.List;
import java.util.Map;

final class LyricHandler implements ContentServer.Handler {

    @Override
    @SuppressWarnings("unchecked")
    public ContentServer.Reply handle(ContentServer.Request request) {
        long id = request.longParam("rid", request.longParam("id", -1));
        Map<String, Object> song = Catalogue.byId("songs", id);
        Object lines = ((Map<String, Object>) Catalogue.data().get("lyrics")).get(String.valueOf(id));
        if (song == null || !(lines instanceof List)) {
            return ContentServer.Reply.notFound();
        }
        Map<String, Object> entry = Entities.song(song);
        StringBuilder lrc = new StringBuilder();
        lrc.append("[ti:").append(entry.get("name")).append("]\n");
        lrc.append("[ar:").append(entry.get("artist")).append("]\n");
        lrc.append("[al:").append(entry.get("album")).append("]\n");
        for (Object line : (List<Object>) lines) {
            lrc.append(line).append('\n');
        }
        return ContentServer.Reply.text(lrc.toString());
    }
}
