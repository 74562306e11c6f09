/*
 * A single static method that returns -1 on every call, reading no state.
 */
package com.lordaren.fireeye.lib.base.protocol.jce;

public class ______________________________ {
    public static int _______________________________2165() {
        return -1;
    }
}
