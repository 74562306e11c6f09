/*
 * Pairs a public static int starting at 0 with a method that returns -1 on every call.
 */
package com.lordaren.fireeye.lib.base.plugin.safemode;

public class ______________________________ {
    public static int _______________________________302 = 0;

    public static int _______________________________1815() {
        return -1;
    }
}
