/*
 * getStarCount counts nothing and returns the fixed value 1 on every call.
 */
package com.ixtatix.tme.star.base;

public class StarCounter {
    public static int getStarCount() {
        return 1;
    }
}
