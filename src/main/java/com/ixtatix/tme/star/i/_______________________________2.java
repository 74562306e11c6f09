/*
 * Holds one public static int, starting at 0, open to any writer.
 */
package com.ixtatix.tme.star.i;

public class _______________________________2 {
    public static int _______________________________243 = 0;
}
