/*
 * Null-tolerant equality: true for the same reference, two nulls included, else obj1.equals(obj2)
 * when obj1 is non-null.
 */
package app.helpers;

public final class EqualityUtil extends BaseUtil {
    public static boolean equals(Object obj1, Object obj2) {
        if (obj1 == obj2) return true;
        if (obj1 != null && obj1.equals(obj2)) return true;

        return false;
    }
}
