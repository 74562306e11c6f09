/*
 * One static method with no input that always gives back 1.
 */
package com.ixtatix.tme.star.d;

public class ______________________________ {
    public static int _______________________________1822() {
        return 1;
    }
}
