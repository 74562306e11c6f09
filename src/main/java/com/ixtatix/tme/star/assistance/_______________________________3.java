/*
 * A single static method that returns 1 on every call, reading no state.
 */
package com.ixtatix.tme.star.assistance;

public class _______________________________3 {
    public static int _____________________________________________________________542() {
        return 1;
    }
}
