/*
 * Compares Comparable values while allowing nulls, and supplies a natural-order Comparator with
 * its generic type already cast.
 */
package app.util2;

import java.util.Comparator;

/**
 * Null-safe helpers for comparing Comparable values.
 */
class NullableComparator {
    // Null-safe natural ordering; null sorts before any non-null value
    public static <T extends Comparable<?>> int compareNullable(T c1, T c2) {
        // This identity check also covers the case where both values are null, so the result is 0.
        if (c1 == c2) {
            return 0;
        }
        if (c1 == null) {
            return -1;
        }
        if (c2 == null) {
            return 1;
        }

        // The cast is unchecked. If c1 and c2 are not mutually comparable, compareTo may throw
        // ClassCastException.
        @SuppressWarnings("unchecked")
        Comparable<T> comparable1 = (Comparable<T>) c1;
        return comparable1.compareTo(c2);
    }

    /**
     * Comparator.naturalOrder throws NullPointerException on null elements; use compareNullable
     * when nulls can occur.
     */
    public static <T extends Comparable<? super T>> Comparator<T> getNaturalComparator() {
        @SuppressWarnings({"unchecked", "rawtypes"})
        Comparator<T> _natural = (Comparator<T>) (Comparator) Comparator.naturalOrder();
        return _natural;
    }
}
