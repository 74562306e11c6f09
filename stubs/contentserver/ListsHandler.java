/* Part of the content server's stand-in (see ContentServer): lists of song lists, artists, albums, billboards, categories, radios and zones. */
package contentserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class ListsHandler implements ContentServer.Handler {
    private final String kind;

    /**
     * kind: songlists (home / by type), artists, albums, billboards (by ids), billboardGroups,
     * categoryGroups, artistCategories, radios, hires, vipSonglists, scenes (relax page), or empty (a
     * list with nothing).
     */
    ListsHandler(String kind) {
        this.kind = kind;
    }

    @Override
    public ContentServer.Reply handle(ContentServer.Request r) {
        switch (kind) {
            case "songlists": {
                List<Map<String, Object>> lists = new ArrayList<>();
                String type = r.param("type", "");
                for (Map<String, Object> l : Catalogue.list("songlists")) {
                    if (type.isEmpty() || type.equals(l.get("type"))) {
                        lists.add(Entities.songList(l));
                    }
                }
                return Entities.page(lists, r);
            }
            case "artists": {
                List<Map<String, Object>> artists = new ArrayList<>();
                long category = r.longParam("category", -1);
                String region = r.param("region", "");
                for (Map<String, Object> a : Catalogue.list("artists")) {
                    if ((category <= 0 || Catalogue.num(a.get("category")) == category)
                            && (region.isEmpty() || region.equals(a.get("region")))) {
                        artists.add(Entities.artist(a));
                    }
                }
                return Entities.page(artists, r);
            }
            case "albums":
                return Entities.page(Entities.map(Catalogue.list("albums"), Entities::album), r);
            case "bookAlbums": // the audio radio zone: the audiobooks in album form
                return Entities.page(Entities.map(Catalogue.list("books"), Entities::bookAlbum), r);
            case "billboards": {
                List<Object> ids = new ArrayList<Object>(Arrays.asList(r.param("ids", "").split(",")));
                List<Map<String, Object>> found = Entities.map(Catalogue.byIds("billboards", ids), Entities::billboard);
                return Entities.ok(found.size(), found);
            }
            case "billboardGroups": {
                List<Map<String, Object>> groups = new ArrayList<>();
                for (Map<String, Object> g : Catalogue.list("billboardGroups")) {
                    groups.add(Json.obj("id", g.get("id"), "name", g.get("name"), "list",
                            Entities.map(Catalogue.byIds("billboards", Entities.ids(g, "billboards")), Entities::billboard)));
                }
                return Entities.ok(groups.size(), groups);
            }
            case "categoryGroups": {
                List<Map<String, Object>> groups = new ArrayList<>();
                for (Map<String, Object> g : Catalogue.list("categoryGroups")) {
                    groups.add(Json.obj("name", g.get("name"), "list",
                            Entities.map(Catalogue.byIds("categories", Entities.ids(g, "categories")), Entities::category)));
                }
                return Entities.ok(groups.size(), groups);
            }
            case "artistCategories": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> c : Catalogue.list("artistCategories")) {
                    out.add(Json.obj("id", c.get("id"), "name", c.get("name"), "pic", "", "order", c.get("order")));
                }
                return Entities.ok(out.size(), out);
            }
            case "radios": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> radio : Catalogue.list("radios")) {
                    out.add(Json.obj("id", radio.get("id"), "name", radio.get("name"), "level", radio.get("level")));
                }
                return Entities.page(out, r);
            }
            case "hires": {
                List<Map<String, Object>> zones = new ArrayList<>();
                for (Map<String, Object> z : Catalogue.list("hiresZones")) {
                    List<Map<String, Object>> modules = new ArrayList<>();
                    for (Map<String, Object> a : Catalogue.byIds("albums", Entities.ids(z, "albums"))) {
                        // a module: name = its type ("13" album), url = its title, size = the album id, hash/coverUrl = the artist
                        Object artist = Entities.album(a).get("artist");
                        modules.add(Json.obj("name", "13", "url", a.get("name"), "size", a.get("id"), "hash", artist, "coverUrl", artist));
                    }
                    // a zone: subtitle = the type of its modules ("13" albums), as HiResZoneFragment reads it
                    zones.add(Json.obj("title", z.get("title"), "subtitle", "13", "modules", modules));
                }
                return Entities.ok(zones.size(), zones);
            }
            case "vipSonglists": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> l : Catalogue.list("songlists")) {
                    out.add(Json.obj("songListId", l.get("id"), "coverUrl", l.get("name"), "title", l.get("pic"),
                            "description", l.get("info")));
                }
                return Entities.page(out, r);
            }
            case "scenes": {
                List<Map<String, Object>> scenes = new ArrayList<>();
                for (Map<String, Object> s : Catalogue.list("scenes")) {
                    scenes.add(Json.obj("sceneId", s.get("id"), "title", s.get("title"), "cover", "", "imageUrl", "",
                            "url", r.base() + "audio?id=" + s.get("songId"), "content", "", "detail", "",
                            "category", s.get("category"), "tag", "", "enabled", true));
                }
                return Entities.ok(scenes.size(), scenes);
            }
            case "empty":
                return Entities.ok(0, new ArrayList<Object>());
            default:
                return ContentServer.Reply.notFound();
        }
    }
}
