package parser;

import java.util.HashMap;
import java.util.Map;

import app.parser2.ResponseParser;
import cn.zenrevik.unkeep.vinyl.runnable.VinylRunnable;

/**
 * 解析器注册: the parser of each kind of vinyl answer.
 */
public class ParserRegistry {
    private static final Map<VinylRunnable.ParseOptions, ResponseParser> parsers = new HashMap<>();

    public static synchronized void register(VinylRunnable.ParseOptions options, ResponseParser parser) {
        parsers.put(options, parser);
    }

    /** The parser registered for options, null when there is none. */
    public static synchronized ResponseParser find(VinylRunnable.ParseOptions options) {
        return parsers.get(options);
    }
}
