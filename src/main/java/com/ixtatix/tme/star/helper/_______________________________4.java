/*
 * Its one static method takes no input and always returns -1.
 */
package com.ixtatix.tme.star.helper;

public class _______________________________4 {
    public static int _______________________________1861() {
        return -1;
    }
}
