/* Part of the content server's stand-in (see ContentServer): searches by keyword (songs, artists, albums, song lists, words). */
package contentserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SearchHandler implements ContentServer.Handler {
    private final String mode;

    /** mode: music, artist, album, songlist, hotwords, suggest, direct, or quku (the type parameter decides). */
    SearchHandler(String mode) {
        this.mode = mode;
    }

    @Override
    public ContentServer.Reply handle(ContentServer.Request r) {
        String key = r.param("key", "");
        String kind = mode;
        if ("quku".equals(kind)) {
            String type = r.param("type", "SEARCH_ALL");
            kind = type.equals("SEARCH_ARTIST") ? "artist" : type.equals("SEARCH_ALBUM") ? "album"
                    : type.equals("SEARCH_PLAYLIST") ? "songlist" : "music";
        }
        switch (kind) {
            case "music": {
                List<Map<String, Object>> found = Entities.searchSongs(key);
                if (found.isEmpty() && key.isEmpty()) {
                    found = Entities.searchSongs(r.param("artist", r.param("album", "")));
                }
                List<Map<String, Object>> page = Catalogue.page(found, r.intParam("pn", 0), r.intParam("rn", 0));
                return Entities.ok(found.size(), Entities.songs(page));
            }
            case "artist":
                return Entities.page(Entities.map(Catalogue.search("artists", key, "name"), Entities::artist), r);
            case "album": {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> a : Catalogue.list("albums")) {
                    Map<String, Object> album = Entities.album(a);
                    if (contains(album.get("name"), key) || contains(album.get("artist"), key)) {
                        found.add(album);
                    }
                }
                return Entities.page(found, r);
            }
            case "songlist":
                return Entities.page(Entities.map(Catalogue.search("songlists", key, "name", "info"), Entities::songList), r);
            case "hotwords": {
                List<String> words = new ArrayList<>();
                Map<String, Object> top = Catalogue.byId("billboards", 501);
                for (Map<String, Object> s : Catalogue.byIds("songs", Entities.ids(top, "songs"))) {
                    words.add(Catalogue.str(s.get("name")));
                }
                int rn = r.intParam("rn", 0);
                return Entities.ok(words.size(), rn > 0 && rn < words.size() ? words.subList(0, rn) : words);
            }
            case "suggest": {
                Set<String> words = new LinkedHashSet<>();
                for (Map<String, Object> s : Entities.searchSongs(key)) {
                    Map<String, Object> song = Entities.song(s);
                    words.add(Catalogue.str(song.get("name")));
                    if (contains(song.get("artist"), key)) {
                        words.add(Catalogue.str(song.get("artist")));
                    }
                }
                return Entities.ok(words.size(), new ArrayList<>(words));
            }
            case "direct": {
                List<Map<String, Object>> out = new ArrayList<>();
                // keyword: the kind of the item, as SearchDirectAdapter reads it; an artist's count is its albums
                for (Map<String, Object> l : Catalogue.search("songlists", key, "name")) {
                    out.add(Json.obj("id", l.get("id"), "name", l.get("name"), "keyword", "playlist", "mode", 1));
                }
                for (Map<String, Object> a : Catalogue.search("artists", key, "name")) {
                    out.add(Json.obj("id", a.get("id"), "name", a.get("name"), "keyword", "artist", "mode", 2,
                            "count", Catalogue.where("albums", "artistId", Catalogue.num(a.get("id"))).size()));
                }
                for (Map<String, Object> a : Catalogue.search("albums", key, "name")) {
                    out.add(Json.obj("id", a.get("id"), "name", a.get("name"), "keyword", "album", "mode", 3,
                            "count", Catalogue.where("songs", "albumId", Catalogue.num(a.get("id"))).size()));
                }
                return Entities.ok(out.size(), out);
            }
            default:
                return ContentServer.Reply.notFound();
        }
    }

    private static boolean contains(Object text, String key) {
        String k = key == null ? "" : key.trim().toLowerCase();
        return !k.isEmpty() && text != null && text.toString().toLowerCase().contains(k);
    }
}
