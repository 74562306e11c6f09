/* Part of the content server's stand-in (see ContentServer): the catalogue it answers from (catalogue.json beside it). */
package contentserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Catalogue {
    private static Map<String, Object> data;

    private Catalogue() {
    }

    /** The parsed catalogue.json: a map of named lists ("songs", "artists", ...). */
    @SuppressWarnings("unchecked")
    public static synchronized Map<String, Object> data() {
        if (data == null) {
            try {
                data = (Map<String, Object>) Json.parse(new String(file("catalogue.json"), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("catalogue.json not found", e);
            }
        }
        return data;
    }

    /**
     * A file shipped beside this class: from the class path, else from the folder named by the
     * system property "content.server.dir", else from stubs/contentserver under the working folder.
     */
    public static byte[] file(String name) throws IOException {
        try (InputStream in = Catalogue.class.getResourceAsStream(name)) {
            if (in != null) {
                return ContentServer.readAll(in);
            }
        }
        String dir = System.getProperty("content.server.dir", "stubs/contentserver");
        File f = new File(dir, name);
        if (!f.isFile()) {
            throw new IOException("missing " + f);
        }
        return Files.readAllBytes(f.toPath());
    }

    /** The entries of one named list (e.g. "songs"). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(String name) {
        Object v = data().get(name);
        return v instanceof List ? (List<Map<String, Object>>) v : Collections.<Map<String, Object>>emptyList();
    }

    /** The entry of a list with the given id, or null. */
    public static Map<String, Object> byId(String name, long id) {
        for (Map<String, Object> m : list(name)) {
            if (num(m.get("id")) == id) {
                return m;
            }
        }
        return null;
    }

    /** Entries of a list whose field holds the given id. */
    public static List<Map<String, Object>> where(String name, String field, long id) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list(name)) {
            if (num(m.get(field)) == id) {
                out.add(m);
            }
        }
        return out;
    }

    /** Entries of a list whose named text fields contain the keyword (case-insensitive). */
    public static List<Map<String, Object>> search(String name, String keyword, String... fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) {
            return out;
        }
        for (Map<String, Object> m : list(name)) {
            for (String f : fields) {
                Object v = m.get(f);
                if (v != null && v.toString().toLowerCase(Locale.ROOT).contains(k)) {
                    out.add(m);
                    break;
                }
            }
        }
        return out;
    }

    /** The entries of a list whose ids are given, in that order. */
    public static List<Map<String, Object>> byIds(String name, List<?> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (ids != null) {
            for (Object id : ids) {
                Map<String, Object> m = byId(name, num(id));
                if (m != null) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    /** One page (page numbers from 0) of a list. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) {
            return all;
        }
        int from = Math.max(0, page) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(all.size(), from + size));
    }

    public static long num(Object v) {
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return v == null ? -1 : Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String str(Object v) {
        return v == null ? "" : v.toString();
    }
}
