/* Part of the content server's stand-in (see ContentServer): the audiobook requests, /book/<kind>, answered from the "bookCategories", "books", "chapters" and "rankTags" lists of catalogue.json. */
package contentserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One kind of audiobook request. Books are listed in the form the app's book parsers read
 * (albumid, name, artist, pic, pnum, mcnum, desc, ...), chapters in the form of the chapter list
 * (id, name, albumid, album, duration, paytype, ...). The chapter rights follow the Billing
 * stand-in: unpaid (its default), a chapter with paytype 0 may be played and downloaded, any other
 * may not.
 */
final class BookHandler implements ContentServer.Handler {
    /** The books subscribed on this server (it has one user). */
    private static final Set<Long> SUBSCRIBED = Collections.synchronizedSet(new LinkedHashSet<Long>());

    private final String kind;

    BookHandler(String kind) {
        this.kind = kind;
    }

    @Override
    public ContentServer.Reply handle(ContentServer.Request r) {
        switch (kind) {
            case "classify":
                return classify();
            case "classify_content":
                return books(Catalogue.where("books", "categoryId", r.longParam("id", -1)), r);
            case "chapters":
                return chapters(chaptersOf(r.longParam("albumid", -1)), r.intParam("pn", 0), r.intParam("rn", 30));
            case "near_chapters":
                return nearChapters(r);
            case "charge":
                return charge(r.longParam("albumid", -1));
            case "album":
                return album(r.longParam("albumid", -1));
            case "rank_tags":
                return rankTags();
            case "rank_data":
                return books(Catalogue.where("books", "rankId", r.longParam("tag", -1)), r);
            case "similar":
                return similar(r);
            case "search":
                return books(Catalogue.search("books", r.param("key", ""), "name", "artist"), r);
            case "subscribe_check":
                return ContentServer.Reply.json(Json.obj("result", "ok",
                        "subscribed", SUBSCRIBED.contains(r.longParam("id", -1)) ? 1 : 0));
            case "subscribe":
                return subscribe(r);
            case "subscribe_list":
                return books(Catalogue.byIds("books", new ArrayList<Object>(SUBSCRIBED)), r);
            case "chapter_charge":
                return chapterCharge(r.param("ids", ""));
            case "antisteal":
                return antisteal(r);
            case "audio":
                return audio(r);
            default:
                return ContentServer.Reply.notFound();
        }
    }

    private static Map<String, Object> book(Map<String, Object> b) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("albumid", Catalogue.num(b.get("id")));
        o.put("name", Catalogue.str(b.get("name")));
        o.put("artist", Catalogue.str(b.get("artist")));
        o.put("artistid", Catalogue.str(b.get("artistId")));
        o.put("pic", Catalogue.str(b.get("pic")));
        o.put("big_pic", Catalogue.str(b.get("pic")));
        o.put("pnum", Catalogue.num(b.get("plays")));
        o.put("mcnum", chaptersOf(Catalogue.num(b.get("id"))).size());
        o.put("desc", Catalogue.str(b.get("desc")));
        o.put("score", Catalogue.num(b.get("score")));
        o.put("categoryid", Catalogue.num(b.get("categoryId")));
        return o;
    }

    private static ContentServer.Reply books(List<Map<String, Object>> all, ContentServer.Request r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : Catalogue.page(all, r.intParam("pn", 0), r.intParam("rn", 30))) {
            out.add(book(b));
        }
        return ContentServer.Reply.json(Json.obj("total", all.size(), "child", out));
    }

    private ContentServer.Reply classify() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : Catalogue.list("bookCategories")) {
            List<Object> sub = new ArrayList<>();
            sub.add(Json.obj("id", Catalogue.num(c.get("id")), "name", Catalogue.str(c.get("name"))));
            out.add(Json.obj("id", Catalogue.num(c.get("id")), "name", Catalogue.str(c.get("name")),
                    "img", "", "sub", sub));
        }
        return ContentServer.Reply.json(Json.obj("child", out));
    }

    private ContentServer.Reply rankTags() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : Catalogue.list("rankTags")) {
            List<Object> sub = new ArrayList<>();
            sub.add(Json.obj("id", Catalogue.num(t.get("id")), "name", Catalogue.str(t.get("name"))));
            out.add(Json.obj("id", Catalogue.num(t.get("id")), "name", Catalogue.str(t.get("name")), "sub", sub));
        }
        return ContentServer.Reply.json(Json.obj("child", out));
    }

    private ContentServer.Reply similar(ContentServer.Request r) {
        long self = r.longParam("albumid", -1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : Catalogue.where("books", "categoryId", r.longParam("category", -1))) {
            if (Catalogue.num(b.get("id")) != self) {
                out.add(b);
            }
        }
        return books(out, r);
    }

    private ContentServer.Reply album(long id) {
        Map<String, Object> b = Catalogue.byId("books", id);
        if (b == null) {
            return ContentServer.Reply.notFound();
        }
        List<Object> artists = new ArrayList<>();
        artists.add(Json.obj("artistID", Catalogue.num(b.get("artistId")), "artistName", Catalogue.str(b.get("artist")),
                "artistPic", ""));
        Map<String, Object> o = book(b);
        o.put("tp_cy", "");
        o.put("artists", artists);
        o.put("rank_data", rankData(b));
        return ContentServer.Reply.json(o);
    }

    /**
     * The book's place in its rank (rankTags; the rank's one child has its id), in the nesting the
     * detail parser reads: {"data":{"<albumid>":{"info","name","rank","id"}}}; "" when in none.
     */
    private static Object rankData(Map<String, Object> b) {
        Map<String, Object> tag = Catalogue.byId("rankTags", Catalogue.num(b.get("rankId")));
        if (tag == null) {
            return "";
        }
        long rankId = Catalogue.num(tag.get("id"));
        int place = Catalogue.where("books", "rankId", rankId).indexOf(b) + 1;
        String name = Catalogue.str(tag.get("name"));
        return Json.obj("data", Json.obj(String.valueOf(Catalogue.num(b.get("id"))),
                Json.obj("info", name + " 第" + place + "名", "name", name, "rank", rankId, "id", rankId)));
    }

    static List<Map<String, Object>> chaptersOf(long bookId) {
        return Catalogue.where("chapters", "bookId", bookId);
    }

    private static Map<String, Object> chapter(Map<String, Object> c, int index) {
        Map<String, Object> book = Catalogue.byId("books", Catalogue.num(c.get("bookId")));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", Catalogue.num(c.get("id")));
        o.put("name", Catalogue.str(c.get("name")));
        o.put("artist", book == null ? "" : Catalogue.str(book.get("artist")));
        o.put("albumid", Catalogue.num(c.get("bookId")));
        o.put("album", book == null ? "" : Catalogue.str(book.get("name")));
        o.put("duration", Catalogue.num(c.get("duration")));
        o.put("playcnt", 0);
        o.put("releasedate", "2023-01-01");
        o.put("paytype", Catalogue.num(c.get("payType")));
        o.put("index", index);
        return o;
    }

    private static ContentServer.Reply chapters(List<Map<String, Object>> all, int page, int size) {
        List<Object> out = new ArrayList<>();
        int from = Math.max(0, page) * Math.max(size, 0);
        List<Map<String, Object>> part = Catalogue.page(all, page, size);
        for (int i = 0; i < part.size(); i++) {
            out.add(chapter(part.get(i), from + i));
        }
        return ContentServer.Reply.json(Json.obj("total", all.size(), "child", out));
    }

    private ContentServer.Reply nearChapters(ContentServer.Request r) {
        List<Map<String, Object>> all = chaptersOf(r.longParam("albumid", -1));
        long id = r.longParam("id", -1);
        int at = 0;
        for (int i = 0; i < all.size(); i++) {
            if (Catalogue.num(all.get(i).get("id")) == id) {
                at = i;
            }
        }
        int count = Math.max(1, r.intParam("rn", 30));
        int from = Math.max(0, at - count / 2);
        List<Object> out = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + count); i++) {
            out.add(chapter(all.get(i), i));
        }
        return ContentServer.Reply.json(Json.obj("total", all.size(), "child", out));
    }

    /** The pay rules of a book: free (policy 0), or VIP (4) and single purchase (1) when it has paid chapters. */
    private ContentServer.Reply charge(long bookId) {
        Map<String, Object> b = Catalogue.byId("books", bookId);
        if (b == null) {
            return ContentServer.Reply.json(Json.obj("result", "no such album"));
        }
        boolean paid = false;
        for (Map<String, Object> c : chaptersOf(bookId)) {
            paid |= Catalogue.num(c.get("payType")) != 0;
        }
        List<Object> rules = new ArrayList<>();
        if (paid) {
            rules.add(Json.obj("policy", 4, "price", 0));
            rules.add(Json.obj("policy", 1, "price", 100));
        } else {
            rules.add(Json.obj("policy", 0, "price", 0));
        }
        List<Object> albums = new ArrayList<>();
        albums.add(Json.obj("albumid", bookId, "name", Catalogue.str(b.get("name")), "albumPayRules", rules));
        return ContentServer.Reply.json(Json.obj("result", "ok", "albums", albums));
    }

    /** The rights of chapters: free chapters may be played and downloaded, the others only when billing is paid. */
    private ContentServer.Reply chapterCharge(String ids) {
        Map<String, Object> songs = new LinkedHashMap<>();
        for (String s : ids.split(",")) {
            long id = Catalogue.num(s);
            Map<String, Object> c = Catalogue.byId("chapters", id);
            if (c == null) {
                continue;
            }
            int right = Billing.isPaid() || Catalogue.num(c.get("payType")) == 0 ? 1 : 0;
            songs.put(String.valueOf(id), Json.obj("id", id, "info", Json.obj("playable", 1, "downable", 1,
                    "playright", right, "downright", right, "policytype", Catalogue.num(c.get("payType")))));
        }
        return ContentServer.Reply.json(Json.obj("songs", songs));
    }

    private ContentServer.Reply subscribe(ContentServer.Request r) {
        long id = r.longParam("id", -1);
        if (Catalogue.byId("books", id) == null) {
            return ContentServer.Reply.json(Json.obj("result", "no such album"));
        }
        if ("cancel_like".equals(r.param("action", ""))) {
            SUBSCRIBED.remove(id);
        } else {
            SUBSCRIBED.add(id);
        }
        return ContentServer.Reply.json(Json.obj("result", "ok"));
    }

    private ContentServer.Reply antisteal(ContentServer.Request r) {
        long rid = r.longParam("rid", -1);
        Map<String, Object> c = Catalogue.byId("chapters", rid);
        if (c == null) {
            return ContentServer.Reply.notFound();
        }
        int size = AudioHandler.size((int) Catalogue.num(c.get("duration")));
        return ContentServer.Reply.text("url=" + r.base() + "book/audio?rid=" + rid + "\r\nformat=wav\r\nsize=" + size
                + "\r\nname=" + rid + "\r\n");
    }

    private ContentServer.Reply audio(ContentServer.Request r) {
        Map<String, Object> c = Catalogue.byId("chapters", r.longParam("rid", -1));
        if (c == null) {
            return ContentServer.Reply.notFound();
        }
        byte[] wav = AudioHandler.wav((int) Catalogue.num(c.get("duration")), (int) Catalogue.num(c.get("tone")));
        return ContentServer.Reply.bytes("audio/wav", wav);
    }
}
