package cn.zenrevik.unkeep.mod.list;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The key=value fields of a cloud sync answer header: one field a line, or several on a line
 * separated by ';' or '&'. A later field wins over an earlier one of the same key.
 */
public class CloudResponseParser {
    private final Map<String, String> values = new HashMap<>();

    public CloudResponseParser(String response) {
        if (response != null) {
            for (String line : response.split("\r?\n")) {
                addLine(line);
            }
        }
    }

    public CloudResponseParser(List<String> lines) {
        if (lines != null) {
            for (String line : lines) {
                addLine(line);
            }
        }
    }

    private void addLine(String line) {
        if (line == null) {
            return;
        }
        for (String field : line.split("[;&]")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                values.put(field.substring(0, eq).trim(), field.substring(eq + 1).trim());
            }
        }
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
