package cn.zenrevik.base.util;

/**
 * Turns the body of a user or pay answer into the JSON text it carries. The answers come as plain
 * JSON text, which is handed on as it is (without surrounding blanks).
 */
public final class ResponseDecoder {

    private ResponseDecoder() {
    }

    public static String decode(String body) {
        return body == null ? "" : body.trim();
    }
}
