/* Part of the content server's stand-in (see ContentServer): one album, artist, song list or song by id. */
package contentserver;

import java.util.Collections;
import java.util.Map;

final class InfoHandler implements ContentServer.Handler {
    private final String kind;

    /** kind: album, artist, songlist, music (the song answer as {"abslist":[..]}), or none (an empty object). */
    InfoHandler(String kind) {
        this.kind = kind;
    }

    @Override
    public ContentServer.Reply handle(ContentServer.Request r) {
        long id = r.longParam("id", -1);
        switch (kind) {
            case "album": {
                Map<String, Object> album = Catalogue.byId("albums", id);
                if (album == null && Catalogue.byId("books", id) != null) { // an audiobook in album form
                    return Entities.ok(1, Entities.bookAlbum(Catalogue.byId("books", id)));
                }
                return album == null ? Entities.error(404, "no album " + id) : Entities.ok(1, Entities.album(album));
            }
            case "artist": {
                Map<String, Object> artist = Catalogue.byId("artists", id);
                return artist == null ? Entities.error(404, "no artist " + id) : Entities.ok(1, Entities.artist(artist));
            }
            case "songlist": {
                Map<String, Object> list = Catalogue.byId("songlists", id);
                return list == null ? Entities.error(404, "no song list " + id) : Entities.ok(1, Entities.songList(list));
            }
            case "music": {
                Map<String, Object> s = Catalogue.byId("songs", id);
                if (s == null) {
                    return ContentServer.Reply.json(Json.obj("abslist", Collections.emptyList()));
                }
                Map<String, Object> song = Entities.song(s);
                return ContentServer.Reply.json(Json.obj("abslist", Collections.singletonList(Json.obj(
                        "SONGNAME", song.get("name"), "ARTIST", song.get("artist"), "ALBUM", song.get("album"),
                        "ALBUMID", String.valueOf(song.get("albumId")), "ARTISTID", String.valueOf(song.get("artistId")),
                        "DURATION", song.get("duration"), "PAY", song.get("pay"), "MUSICRID", "MUSIC_" + song.get("id"),
                        "minfo", song.get("minfo")))));
            }
            case "none":
                return Entities.ok(0, Json.obj());
            default:
                return ContentServer.Reply.notFound();
        }
    }
}
