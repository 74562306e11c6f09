/*
 * Offers a static method returning 1 and a public mutable static int starting at 0.
 */
package com.tencent.tmachine.trace.cpu.util;

public class ______________________________ {
    public static int _______________________________2093() {
        return 1;
    }

    public static int _______________________________288 = 0;
}
