/* Part of the content server's stand-in (see ContentServer): the song lists and songs similar to one song, /quku/similar?id=. */
package contentserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The song lists that hold the song and the other songs of its artist, in the answer shape
 * {"playlist":[{"sourceid",..}],"music":[{"musicrid",..}]}.
 */
final class SimilarHandler implements ContentServer.Handler {

    @Override
    public ContentServer.Reply handle(ContentServer.Request request) {
        long id = request.longParam("id", -1);
        Map<String, Object> song = Catalogue.byId("songs", id);
        if (song == null) {
            return ContentServer.Reply.json(Json.obj("playlist", new ArrayList<Object>(), "music", new ArrayList<Object>()));
        }
        List<Object> playlists = new ArrayList<>();
        for (Map<String, Object> l : Catalogue.list("songlists")) {
            for (Object songId : Entities.ids(l, "songs")) {
                if (Catalogue.num(songId) == id) {
                    playlists.add(Json.obj("sourceid", String.valueOf(l.get("id")), "name", l.get("name"), "pic", l.get("pic"),
                            "disname", l.get("name"), "info", l.get("info"), "digest", "8"));
                    break;
                }
            }
        }
        List<Object> music = new ArrayList<>();
        for (Map<String, Object> s : Catalogue.where("songs", "artistId", Catalogue.num(song.get("artistId")))) {
            if (Catalogue.num(s.get("id")) != id) {
                Map<String, Object> entry = Entities.song(s);
                music.add(Json.obj("musicrid", entry.get("id"), "name", entry.get("name"), "artist", entry.get("artist"),
                        "album", entry.get("album"), "duration", entry.get("duration"), "online", 1, "minfo", entry.get("minfo")));
            }
        }
        return ContentServer.Reply.json(Json.obj("playlist", playlists, "music", music));
    }
}
