/*
 * A single static method that returns -1 on every call, reading no state.
 */
package com.ixtatix.tme.star.log;

public class ____________________________________________________________ {
    public static int _______________________________1848() {
        return -1;
    }
}
