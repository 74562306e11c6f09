/* Part of the content server's stand-in (see ContentServer): a song's play address (the anti-stealing step), /antisteal?rid=<song id>. */
package contentserver;

import java.util.Map;

/**
 * Answers key=value lines: url (this server's /audio of the song), format, bitrate (the asked br), size and sig;
 * an unknown song gets 404.
 */
final class AntiStealHandler implements ContentServer.Handler {

    @Override
    public ContentServer.Reply handle(ContentServer.Request request) {
        long rid = request.longParam("rid", -1);
        Map<String, Object> song = Catalogue.byId("songs", rid);
        if (song == null) { // a chapter, played as a song of its book's album
            song = Catalogue.byId("chapters", rid);
        }
        if (song == null) {
            return ContentServer.Reply.notFound();
        }
        int size = AudioHandler.size((int) Catalogue.num(song.get("duration")));
        return ContentServer.Reply.text("format=wav\r\nbitrate=" + request.intParam("br", 128) + "\r\nurl=" + request.base() + "audio?id=" + rid
                + "\r\nsize=" + size + "\r\nsig=" + Long.toHexString(rid * 2654435761L ^ size) + "\r\n");
    }
}
