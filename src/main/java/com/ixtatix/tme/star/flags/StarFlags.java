/*
 * starFlag reads no state and returns the fixed value 1 each time.
 */
package com.ixtatix.tme.star.flags;

public class StarFlags {
    public static int starFlag() {
        return 1;
    }
}
