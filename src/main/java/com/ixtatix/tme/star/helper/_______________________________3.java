/*
 * Pairs a static method that always returns 1 with a public static int starting at 0.
 */
package com.ixtatix.tme.star.helper;

public class _______________________________3 {
    public static int _____________________________________________________________854() {
        return 1;
    }

    public static int _______________________________154 = 0;
}
