/*
 * Text helpers that tolerate null: emptiness and validity checks, number parsing that returns a
 * default instead of throwing, formatting in a fixed locale, joining, and decoding bytes. Many
 * methods only forward to one core method (parseInt, parseLong, parseFloat, decodeBytes), so
 * changing that core method changes every alias that reaches it. Of the parsers, only parse throws
 * on bad input.
 */
package cn.zenrevik.base.util;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/** String helpers: emptiness, number parsing that does not throw, formatting, byte decoding. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Equal texts; two nulls are equal. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        // trim drops every leading and trailing char up to U+0020, so text made only of spaces,
        // tabs or control characters counts as blank.
        return s == null || s.trim().length() == 0;
    }

    /** Non-empty and not the text "null". */
    public static boolean isValid(String s) {
        // isBlank runs first, so trim is never called on null; " NULL " counts as invalid too.
        return !isBlank(s) && !"null".equalsIgnoreCase(s.trim());
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Whether s is an optionally signed whole number. */
    public static boolean isNumber(String s) {
        if (isEmpty(s)) {
            return false;
        }
        // A lone sign is no number: for "-", start is 1, which equals the length. A true result
        // does not mean the value fits an int or a long.
        int start = s.charAt(0) == '-' || s.charAt(0) == '+' ? 1 : 0;
        if (start == s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isUrl(String s) {
        return !isEmpty(s) && (s.startsWith("http://") || s.startsWith("https://"));
    }

    /** Parses an int; throws NumberFormatException like Integer.parseInt. */
    public static int parse(String s) {
        // Unlike parseInt, null makes trim throw a NullPointerException.
        return Integer.parseInt(s.trim());
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseInt(String s, int def) {
        // Empty text returns def without parsing; other text is trimmed first, so " 42 " gives 42,
        // while "4.2" or a value beyond int range gives def.
        if (isEmpty(s)) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int parseIntOrDefault(String s, int def) {
        return parseInt(s, def);
    }

    public static int toInt(String s) {
        return parseInt(s, 0);
    }

    public static long parseLong(String s) {
        return parseLong(s, 0L);
    }

    public static long parseLong(String s, long def) {
        if (isEmpty(s)) {
            return def;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long toLong(String s) {
        return parseLong(s, 0L);
    }

    /**
     * The int default widens to long, so toLong("x", -1) returns -1L.
     */
    public static long toLong(String s, int def) {
        return parseLong(s, def);
    }

    public static float parseFloat(String s) {
        return parseFloat(s, 0f);
    }

    public static float parseFloat(String s, float def) {
        if (isEmpty(s)) {
            return def;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** String.format in the root locale, so digits stay ASCII whatever the device language. */
    public static String format(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }

    public static String format(Locale locale, String format, Object... args) {
        return String.format(locale, format, args);
    }

    /** Fills minutes and seconds into a time pattern, e.g. "%02d:%02d". */
    public static String formatTime(String pattern, int minutes, int seconds) {
        // Goes through format, so it uses Locale.ROOT; ("%02d:%02d", 3, 7) gives "03:07".
        return format(pattern, minutes, seconds);
    }

    public static String combine(String a, String b) {
        return nullToEmpty(a) + nullToEmpty(b);
    }

    /** The items joined with ','. */
    public static String join(Collection<?> items) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Asking hasNext after each item puts commas only between items; a null item prints as
        // "null", and [1, 2, 3] gives "1,2,3".
        for (Iterator<?> it = items.iterator(); it.hasNext(); ) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /** key=value pairs joined with '&'. */
    public static String mapToString(Map<?, ?> map) {
        if (map == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            // The '&' goes before every pair but the first; pairs follow the map's iteration
            // order, and keys and values are appended as they are, without encoding.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** The text for a log line: "null" for null, else the text in brackets. */
    public static String toLogString(String s) {
        return s == null ? "null" : "[" + s + "]";
    }

    public static String stackTraceToString(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        // printStackTrace writes the trace and its causes into the StringWriter, giving the same
        // text it would print to stderr.
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static String bytesToString(byte[] bytes, String charset) {
        return decodeBytes(bytes, charset);
    }

    public static String decodeBytes(byte[] bytes) {
        return decodeBytes(bytes, "UTF-8");
    }

    /** The bytes in the charset (UTF-8 when it is unknown); null for null bytes. */
    public static String decodeBytes(byte[] bytes, String charset) {
        if (bytes == null) {
            return null;
        }
        // A null or empty charset name means UTF-8.
        Charset cs = StandardCharsets.UTF_8;
        if (!TextUtils.isEmpty(charset)) {
            try {
                cs = Charset.forName(charset);
            } catch (RuntimeException e) {
                cs = StandardCharsets.UTF_8;
            }
        }
        // Decoding with a Charset replaces malformed byte sequences with the replacement character
        // instead of throwing.
        return new String(bytes, cs);
    }

    public static String fromBytes(byte[] bytes) {
        return decodeBytes(bytes);
    }

    public static String toUtf8(byte[] bytes) {
        return decodeBytes(bytes);
    }
}
