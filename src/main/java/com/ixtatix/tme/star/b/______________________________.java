/*
 * Offers one static method whose result is always the constant 1.
 */
package com.ixtatix.tme.star.b;

public class ______________________________ {
    public static int _______________________________1819() {
        return 1;
    }
}
