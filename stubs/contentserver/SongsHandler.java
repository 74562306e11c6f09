/* Part of the content server's stand-in (see ContentServer): the songs of an album, artist, song list, billboard, radio, or chart, page by page. */
package contentserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class SongsHandler implements ContentServer.Handler {
    private final String source;

    /** source: album, artist, songlist, billboard, radio, hot, ranking, free, ids. */
    SongsHandler(String source) {
        this.source = source;
    }

    @Override
    public ContentServer.Reply handle(ContentServer.Request r) {
        long id = r.longParam("id", -1);
        List<Map<String, Object>> songs;
        switch (source) {
            case "album":
                if (Catalogue.byId("books", id) != null) { // an audiobook in album form: its chapters
                    List<Map<String, Object>> chapters = Catalogue.where("chapters", "bookId", id);
                    return Entities.ok(chapters.size(), Entities.map(Catalogue.page(chapters, r.intParam("pn", 0), r.intParam("rn", 0)), Entities::chapterSong));
                }
                if (Catalogue.byId("albums", id) == null) {
                    return Entities.error(404, "no album " + id);
                }
                songs = Catalogue.where("songs", "albumId", id);
                break;
            case "artist":
                if (Catalogue.byId("artists", id) == null) {
                    return Entities.error(404, "no artist " + id);
                }
                songs = Catalogue.where("songs", "artistId", id);
                break;
            case "songlist":
            case "billboard":
            case "radio": {
                Map<String, Object> list = Catalogue.byId(source.equals("songlist") ? "songlists"
                        : source.equals("billboard") ? "billboards" : "radios", id);
                if (list == null) {
                    return Entities.error(404, "no " + source + " " + id);
                }
                songs = Catalogue.byIds("songs", Entities.ids(list, "songs"));
                break;
            }
            case "hot":
            case "ranking":
                songs = Catalogue.byIds("songs", Entities.ids(Catalogue.byId("billboards", 501), "songs"));
                break;
            case "free":
                songs = Catalogue.byIds("songs", (List<?>) Catalogue.data().get("freeSongs"));
                break;
            case "ids":
                songs = Catalogue.byIds("songs", new ArrayList<Object>(Arrays.asList(r.param("ids", "").split(","))));
                break;
            default:
                return ContentServer.Reply.notFound();
        }
        int pn = r.intParam("pn", 0);
        int rn = r.intParam("rn", 0);
        return Entities.ok(songs.size(), Entities.songs(Catalogue.page(songs, pn, rn)));
    }
}
