/* Part of the content server's stand-in (see ContentServer): the MVs (videos) of the catalogue's songs. */
package contentserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * list: the videos of a song, /mv/list?rid=; info: the formats of a video ("MP4"), /mv/info?id=;
 * antisteal: its play address as key=value lines, /mv/antisteal?vid=&format=; search: the videos
 * whose title holds the keyword, /search/mv?key=&pn=&rn=. A video's stream is its song's audio
 * (/audio of the song): the catalogue has no pictures to move.
 */
final class MvHandler implements ContentServer.Handler {
    private final String kind;

    MvHandler(String kind) {
        this.kind = kind;
    }

    @Override
    public ContentServer.Reply handle(ContentServer.Request r) {
        switch (kind) {
            case "list": {
                List<Map<String, Object>> videos = videos(Catalogue.where("mvs", "songId", r.longParam("rid", -1)), r);
                return Entities.ok(videos.size(), videos);
            }
            case "search":
                return Entities.page(videos(Catalogue.search("mvs", r.param("key", ""), "title"), r), r);
            case "info":
                return Catalogue.byId("mvs", r.longParam("id", -1)) == null ? Entities.error(404, "no such video")
                        : Entities.ok(1, "MP4");
            case "antisteal": {
                Map<String, Object> mv = Catalogue.byId("mvs", r.longParam("vid", -1));
                return mv == null ? ContentServer.Reply.notFound()
                        : ContentServer.Reply.text("format=mp4\r\nurl=" + stream(mv, r) + "\r\n");
            }
            default:
                return ContentServer.Reply.notFound();
        }
    }

    private static List<Map<String, Object>> videos(List<Map<String, Object>> mvs, ContentServer.Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> mv : mvs) {
            out.add(Json.obj("id", mv.get("id"), "title", mv.get("title"), "cover", "", "url", stream(mv, r),
                    "duration", mv.get("duration"), "quality", "MP4", "source", ""));
        }
        return out;
    }

    private static String stream(Map<String, Object> mv, ContentServer.Request r) {
        return r.base() + "audio?id=" + mv.get("songId");
    }
}
