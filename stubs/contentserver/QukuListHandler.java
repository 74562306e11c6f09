/* Part of the content server's stand-in (see ContentServer): the online lists (quku) as signed, zlib-compressed XML. */
package contentserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;

/**
 * Answers "sig=<md5 of the XML>\r\n", the compressed and the inflated length (4 bytes each, little
 * endian), then the zlib-compressed XML: <root total=".."><section title=".."><item type=".." .../>
 * </section></root>. A list that does not exist is answered "TP=None".
 */
final class QukuListHandler implements ContentServer.Handler {

    @Override
    public ContentServer.Reply handle(ContentServer.Request r) throws Exception {
        String type = r.param("type", "");
        long id = r.longParam("id", 0);
        int start = r.intParam("start", 0);
        int count = r.intParam("count", 0);
        List<Section> sections = new ArrayList<>();
        switch (type) {
            case "LIBRARY_SUBLIST":
            case "PANCONTENT_SUBLIST": {
                Map<String, Object> list = Catalogue.byId("songlists", id);
                if (list == null) {
                    list = Catalogue.byId("billboards", id);
                }
                if (list == null) {
                    list = Catalogue.byId("radios", id);
                }
                if (list != null) {
                    sections.add(songs(Catalogue.str(list.get("name")), Catalogue.byIds("songs", Entities.ids(list, "songs"))));
                }
                break;
            }
            case "TAG_LIST":
                if (Catalogue.byId("categories", id) != null) {
                    sections.add(songLists(Catalogue.str(Catalogue.byId("categories", id).get("name")),
                            Catalogue.where("songlists", "categoryId", id)));
                }
                break;
            case "LIBRARY_HOT_SONGLIST":
                sections.add(songLists("Hot song lists", Catalogue.list("songlists")));
                break;
            case "PERSONAL_RECOMMEND":
                sections.add(songs("Recommended", Catalogue.byIds("songs", Entities.ids(Catalogue.byId("billboards", 501), "songs"))));
                break;
            case "LIBRARY_ARTIST_MUSIC_LIST":
                if (Catalogue.byId("artists", id) != null) {
                    sections.add(songs("Songs", Catalogue.where("songs", "artistId", id)));
                }
                break;
            case "LIBRARY_ARTIST_ALBUM_LIST":
                if (Catalogue.byId("artists", id) != null) {
                    Section albums = new Section("Albums");
                    for (Map<String, Object> a : Catalogue.where("albums", "artistId", id)) {
                        Map<String, Object> album = Entities.album(a);
                        albums.items.add(item("album", album.get("id"), album.get("name"), "artist", album.get("artist"),
                                "pic", album.get("pic"), "info", album.get("info"), "count", album.get("songCount")));
                    }
                    sections.add(albums);
                }
                break;
            case "MUSIC_LIBRARY":
            case "RECOMMEND":
            case "RECOMMEND_SECTION":
            case "PANCONTENT":
            case "LIBRARY_TEMPLATE_AREA":
            case "LIBRARY_AUTO_TAG": {
                Section billboards = new Section("Charts");
                for (Map<String, Object> b : Catalogue.list("billboards")) {
                    billboards.items.add(item("billboard", b.get("id"), b.get("name"), "pic", b.get("pic"), "info", b.get("info"),
                            "count", Entities.ids(b, "songs").size()));
                }
                sections.add(billboards);
                Section categories = new Section("Categories");
                for (Map<String, Object> c : Catalogue.list("categories")) {
                    categories.items.add(item("category", c.get("id"), c.get("name"), "pic", c.get("pic")));
                }
                sections.add(categories);
                sections.add(songLists("Song lists", Catalogue.list("songlists")));
                break;
            }
            default:
                break;
        }
        if (sections.isEmpty()) {
            return ContentServer.Reply.text("TP=None");
        }
        int total = 0;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
        for (Section s : sections) {
            total = Math.max(total, s.items.size());
        }
        xml.append("<root total=\"").append(total).append("\">\r\n");
        for (Section s : sections) {
            xml.append("<section title=\"").append(escape(s.title)).append("\">\r\n");
            for (String item : Catalogue.page(s.items, count > 0 ? start / count : 0, count)) {
                xml.append(item).append("\r\n");
            }
            xml.append("</section>\r\n");
        }
        xml.append("</root>\r\n");
        return ContentServer.Reply.bytes("application/octet-stream", pack(xml.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static final class Section {
        final String title;
        final List<String> items = new ArrayList<>();

        Section(String title) {
            this.title = title;
        }
    }

    private static Section songs(String title, List<Map<String, Object>> songs) {
        Section section = new Section(title);
        for (Map<String, Object> s : songs) {
            Map<String, Object> song = Entities.song(s);
            section.items.add(item("music", song.get("id"), song.get("name"), "artist", song.get("artist"),
                    "artistid", song.get("artistId"), "album", song.get("album"), "albumid", song.get("albumId"),
                    "duration", song.get("duration"), "minfo", song.get("minfo"), "pay", 0, "pic", song.get("pic")));
        }
        return section;
    }

    private static Section songLists(String title, List<Map<String, Object>> lists) {
        Section section = new Section(title);
        for (Map<String, Object> l : lists) {
            section.items.add(item("songlist", l.get("id"), l.get("name"), "pic", l.get("pic"), "info", l.get("info"),
                    "count", Entities.ids(l, "songs").size()));
        }
        return section;
    }

    private static String item(String type, Object id, Object name, Object... attributes) {
        StringBuilder b = new StringBuilder("<item type=\"").append(type).append("\" id=\"").append(id)
                .append("\" name=\"").append(escape(Catalogue.str(name))).append('"');
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            b.append(' ').append(attributes[i]).append("=\"").append(escape(Catalogue.str(attributes[i + 1]))).append('"');
        }
        return b.append("/>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The signed, compressed form the app's QukuLoader reads. */
    static byte[] pack(byte[] xml) throws Exception {
        Deflater deflater = new Deflater();
        deflater.setInput(xml);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        StringBuilder sig = new StringBuilder("sig=");
        for (byte b : MessageDigest.getInstance("MD5").digest(xml)) {
            sig.append(String.format("%02x", b & 0xff));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(sig.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(littleEndian(compressed.size()));
        out.write(littleEndian(xml.length));
        compressed.writeTo(out);
        return out.toByteArray();
    }

    private static byte[] littleEndian(int value) {
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
