/* Part of the content server's stand-in (see ContentServer): the catalogue's entries as the app's parsers read them. */
package contentserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Entities {
    private Entities() {
    }

    /** The JSON answer {"code":200,"msg":"ok","total":..,"data":..}. */
    static ContentServer.Reply ok(int total, Object data) {
        return ContentServer.Reply.json(Json.obj("code", 200, "msg", "ok", "total", total, "data", data));
    }

    static ContentServer.Reply error(int code, String msg) {
        return ContentServer.Reply.json(Json.obj("code", code, "msg", msg));
    }

    /** One page (pn from 0, rn entries; rn 0 means all) of the list, as an answer with its total. */
    static ContentServer.Reply page(List<Map<String, Object>> all, ContentServer.Request r) {
        return ok(all.size(), Catalogue.page(all, r.intParam("pn", 0), r.intParam("rn", 0)));
    }

    static Map<String, Object> song(Map<String, Object> s) {
        Map<String, Object> artist = Catalogue.byId("artists", Catalogue.num(s.get("artistId")));
        Map<String, Object> album = Catalogue.byId("albums", Catalogue.num(s.get("albumId")));
        return Json.obj("id", s.get("id"), "name", s.get("name"),
                "artist", artist == null ? "" : artist.get("name"), "artistId", s.get("artistId"),
                "album", album == null ? "" : album.get("name"), "albumId", s.get("albumId"),
                "duration", s.get("duration"), "mvFlag", Catalogue.where("mvs", "songId", Catalogue.num(s.get("id"))).isEmpty() ? "0" : "1", "pay", s.containsKey("pay") ? s.get("pay") : 0, "copyright", 1, "minfo", minfo(s), "pic",
                album == null ? "" : album.get("pic"));
    }

    /** The bitrate (kbps) of each quality level that a song's "qualities" name. */
    private static final Map<String, Integer> BITRATES = Map.of("s", 48, "h", 128, "p", 320, "ff", 2000, "hr", 4000);

    /** A song's resources ("level:..,bitrate:..,format:wav,size:..;..."): one for each level that its "qualities" name (fluent alone when it names none). */
    static String minfo(Map<String, Object> s) {
        List<Object> levels = ids(s, "qualities").isEmpty() ? List.of("s") : ids(s, "qualities");
        StringBuilder minfo = new StringBuilder();
        for (Object level : levels) {
            minfo.append(minfo.length() == 0 ? "" : ";").append("level:").append(level).append(",bitrate:").append(BITRATES.get(level))
                    .append(",format:wav,size:").append(AudioHandler.size((int) Catalogue.num(s.get("duration"))));
        }
        return minfo.toString();
    }

    static List<Map<String, Object>> songs(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : list) {
            out.add(song(s));
        }
        return out;
    }

    static Map<String, Object> artist(Map<String, Object> a) {
        long id = Catalogue.num(a.get("id"));
        return Json.obj("id", id, "name", a.get("name"), "pic", a.get("pic"), "info", a.get("info"),
                "songCount", Catalogue.where("songs", "artistId", id).size(),
                "albumCount", Catalogue.where("albums", "artistId", id).size());
    }

    static Map<String, Object> album(Map<String, Object> a) {
        long id = Catalogue.num(a.get("id"));
        Map<String, Object> artist = Catalogue.byId("artists", Catalogue.num(a.get("artistId")));
        return Json.obj("id", id, "name", a.get("name"), "artist", artist == null ? "" : artist.get("name"),
                "artistId", a.get("artistId"), "pic", a.get("pic"), "info", a.get("info"),
                "songCount", Catalogue.where("songs", "albumId", id).size());
    }

    /** An audiobook in album form (id = book id), as the audio radio zone holds it: its chapters are its songs. */
    static Map<String, Object> bookAlbum(Map<String, Object> b) {
        long id = Catalogue.num(b.get("id"));
        return Json.obj("id", id, "name", b.get("name"), "artist", b.get("artist"), "artistId", b.get("artistId"),
                "pic", b.get("pic"), "info", b.get("desc"), "songCount", Catalogue.where("chapters", "bookId", id).size());
    }

    /** A chapter as a song of its book's album; a chapter that is not free is a pay song. */
    static Map<String, Object> chapterSong(Map<String, Object> c) {
        Map<String, Object> book = Catalogue.byId("books", Catalogue.num(c.get("bookId")));
        return Json.obj("id", c.get("id"), "name", c.get("name"), "artist", book.get("artist"), "artistId", book.get("artistId"),
                "album", book.get("name"), "albumId", c.get("bookId"), "duration", c.get("duration"), "mvFlag", "0",
                "pay", c.get("payType"), "copyright", 1, "minfo", "level:s,bitrate:128,format:wav,size:"
                        + AudioHandler.size((int) Catalogue.num(c.get("duration"))), "pic", book.get("pic"));
    }

    static Map<String, Object> songList(Map<String, Object> l) {
        Map<String, Object> category = Catalogue.byId("categories", Catalogue.num(l.get("categoryId")));
        return Json.obj("id", l.get("id"), "name", l.get("name"), "pic", l.get("pic"), "info", l.get("info"),
                "userName", l.get("userName"), "songCount", ids(l, "songs").size(),
                "listClass", String.valueOf(l.get("categoryId")), "classTitle", category == null ? "" : category.get("name"));
    }

    static Map<String, Object> billboard(Map<String, Object> b) {
        return Json.obj("id", b.get("id"), "name", b.get("name"), "pic", b.get("pic"), "info", b.get("info"),
                "updateTime", b.get("updateTime"));
    }

    static Map<String, Object> category(Map<String, Object> c) {
        return Json.obj("id", c.get("id"), "name", c.get("name"), "pic", c.get("pic"));
    }

    static List<Map<String, Object>> map(List<Map<String, Object>> list, java.util.function.Function<Map<String, Object>, Map<String, Object>> f) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) {
            out.add(f.apply(m));
        }
        return out;
    }

    /** The id list held in an entry's field (e.g. a song list's "songs"). */
    @SuppressWarnings("unchecked")
    static List<Object> ids(Map<String, Object> entry, String field) {
        Object v = entry == null ? null : entry.get(field);
        return v instanceof List ? (List<Object>) v : Collections.emptyList();
    }

    /** Songs whose name, artist or album contains the keyword. */
    static List<Map<String, Object>> searchSongs(String keyword) {
        List<Map<String, Object>> out = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        if (k.isEmpty()) {
            return out;
        }
        for (Map<String, Object> s : Catalogue.list("songs")) {
            Map<String, Object> song = song(s);
            if (Catalogue.str(song.get("name")).toLowerCase().contains(k)
                    || Catalogue.str(song.get("artist")).toLowerCase().contains(k)
                    || Catalogue.str(song.get("album")).toLowerCase().contains(k)) {
                out.add(s);
            }
        }
        return out;
    }
}
