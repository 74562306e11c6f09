/*
 * Its one static method returns its argument unchanged, so null gives null.
 */
package com.ixtatix.tme.star.codec;

public class _______________________________2 {
    public static String _______________________________1837(String text) {
        return text;
    }
}
