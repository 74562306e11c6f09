/*
 * Its one static method takes no input and returns the fixed value 1.
 */
package com.ixtatix.tme.star.assistance;

public class AssistanceHelper {
    public static int flag() {
        return 1;
    }
}
