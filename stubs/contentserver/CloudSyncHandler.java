/* Part of the content server's stand-in (see ContentServer): the cloud sync of a user's own lists, /cloud/sync, /cloud/query and /cloud/adddevice (kept in memory while the server runs). */
package contentserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

/**
 * The list sync protocol of the app's CloudListManager. A sync request body holds one command a
 * line ("name=..;pid=..;ver=..;type=..;op=ADD|CHECK|UPDATE|DEL;tmpid=..;data=rid,rid[;sig=..]");
 * the answer, zlib-compressed, is a header ("result=ok"), a blank line, then one block of key=value
 * lines per list (name, pid, tmpid, ver, type, cliop, opret, pic (the content signature) and an
 * info line per song), blocks separated by blank lines.
 */
final class CloudSyncHandler implements ContentServer.Handler {
    private static final class CloudList {
        long pid;
        String name;
        String type;
        int ver;
        List<Long> rids = new ArrayList<>();

        String sig() {
            return Integer.toHexString(rids.hashCode());
        }
    }

    /** The lists of each user, by pid. */
    private static final Map<String, Map<Long, CloudList>> USERS = new HashMap<>();
    private static long nextPid = 9000001;

    private final String kind;

    CloudSyncHandler(String kind) {
        this.kind = kind;
    }

    @Override
    public ContentServer.Reply handle(ContentServer.Request r) throws IOException {
        String uid = r.param("uid", "0");
        synchronized (USERS) {
            Map<Long, CloudList> lists = USERS.get(uid);
            if (lists == null) {
                lists = new LinkedHashMap<>();
                USERS.put(uid, lists);
            }
            switch (kind) {
                case "query":
                    return ContentServer.Reply.text("result=ok\r\nexist=" + (lists.isEmpty() ? "no" : "yes")
                            + "\r\nenrolled=" + (lists.isEmpty() ? "no" : "yes") + "\r\n");
                case "adddevice":
                    return ContentServer.Reply.text("result=ok\r\n");
                case "sync":
                    return sync(lists, r.bodyText());
                default:
                    return ContentServer.Reply.notFound();
            }
        }
    }

    private static Map<String, String> fields(String line) {
        Map<String, String> f = new HashMap<>();
        for (String part : line.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                f.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return f;
    }

    private static List<Long> rids(String data) {
        List<Long> out = new ArrayList<>();
        if (data != null) {
            for (String s : data.split(",")) {
                long id = Catalogue.num(s);
                if (id > 0) {
                    out.add(id);
                }
            }
        }
        return out;
    }

    private ContentServer.Reply sync(Map<Long, CloudList> lists, String body) throws IOException {
        StringBuilder out = new StringBuilder("result=ok\r\n\r\n");
        List<Long> answered = new ArrayList<>();
        for (String line : body.split("\r?\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            Map<String, String> f = fields(line);
            String op = f.get("op");
            long pid = Catalogue.num(f.get("pid"));
            String type = f.get("type");
            CloudList l = pid > 0 ? lists.get(pid) : byType(lists, type);
            String opret = "OK";
            boolean withSongs = false;
            if ("ADD".equals(op) || (l == null && !"DEL".equals(op) && !"CHECK".equals(op))) {
                l = new CloudList();
                l.pid = nextPid++;
                l.name = f.get("name");
                l.type = type;
                l.ver = 1;
                l.rids = rids(f.get("data"));
                lists.put(l.pid, l);
            } else if ("UPDATE".equals(op)) {
                l.rids = rids(f.get("data"));
                l.name = f.get("name");
                l.ver++;
            } else if ("DEL".equals(op)) {
                if (l != null) {
                    lists.remove(l.pid);
                } else {
                    opret = "FAIL_NOLIST";
                }
            } else if ("CHECK".equals(op)) {
                if (l == null) {
                    continue;
                }
                if (l.ver != (int) Catalogue.num(f.get("ver")) || !l.sig().equals(f.get("sig"))) {
                    opret = "OK_MOD";
                    withSongs = true;
                }
            }
            CloudList shown = l != null ? l : new CloudList();
            if (l == null) {
                shown.pid = pid;
                shown.name = f.get("name");
                shown.type = type;
                shown.ver = (int) Catalogue.num(f.get("ver"));
            }
            answered.add(shown.pid);
            block(out, shown, op, opret, f.get("tmpid"), withSongs);
        }
        // The user's lists that this client did not mention (made on another device).
        for (CloudList l : lists.values()) {
            if (!answered.contains(l.pid)) {
                block(out, l, "", "OK", "0", true);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(out.toString().getBytes(StandardCharsets.UTF_8));
        }
        return ContentServer.Reply.bytes("application/octet-stream", zipped.toByteArray());
    }

    private static CloudList byType(Map<Long, CloudList> lists, String type) {
        if ("GENERAL".equals(type)) {
            return null;
        }
        for (CloudList l : lists.values()) {
            if (l.type != null && l.type.equals(type)) {
                return l;
            }
        }
        return null;
    }

    private static void block(StringBuilder out, CloudList l, String op, String opret, String tmpid, boolean songs) {
        out.append("name=").append(l.name == null ? "" : l.name).append("\r\n");
        out.append("pid=").append(l.pid).append("\r\n");
        out.append("tmpid=").append(tmpid == null ? "0" : tmpid).append("\r\n");
        out.append("ver=").append(l.ver).append("\r\n");
        out.append("type=").append(l.type == null ? "GENERAL" : l.type).append("\r\n");
        out.append("cliop=").append(op == null ? "" : op).append("\r\n");
        out.append("opret=").append(opret).append("\r\n");
        out.append("pic=").append(l.sig()).append("\r\n");
        if (songs) {
            for (long rid : l.rids) {
                Map<String, Object> s = Catalogue.byId("songs", rid);
                out.append("info=songrid=").append(rid);
                if (s != null) {
                    out.append(",name=").append(Catalogue.str(s.get("name")))
                            .append(",duration=").append(Catalogue.num(s.get("duration")));
                }
                out.append("\r\n");
            }
        }
        out.append("\r\n");
    }
}
