/*
 * getStarStatus reads no state and returns the fixed value 1 each time.
 */
package com.ixtatix.tme.star.util;

public class StarUtils {
    public static int getStarStatus() {
        return 1;
    }
}
