package cn.zenrevik.kwmusiccar.util;

import java.util.List;

/**
 * Finds the first item of a list that a matcher accepts.
 */
public class LrcParser {

    public interface Matcher<T> {
        boolean matches(T item);
    }

    /** The index of the first accepted item, -1 when none (or no list). */
    public static <T> int indexOf(List<T> list, Matcher<T> matcher) {
        if (list == null || matcher == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (matcher.matches(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The first accepted item, null when none. */
    public static <T> T find(List<T> list, Matcher<T> matcher) {
        int index = indexOf(list, matcher);
        return index < 0 ? null : list.get(index);
    }
}
