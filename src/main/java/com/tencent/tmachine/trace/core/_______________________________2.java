/*
 * Holds a public mutable static int initialised to -1 and a static method that always returns -1.
 */
package com.tencent.tmachine.trace.core;

public class _______________________________2 {
    public static int _____________________________________________________________115 = -1;

    public static int _____________________________________________________________947() {
        return -1;
    }
}
