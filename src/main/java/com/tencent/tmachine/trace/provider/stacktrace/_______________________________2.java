/*
 * Offers a static method returning -1 and a public mutable static int starting at 0.
 */
package com.tencent.tmachine.trace.provider.stacktrace;

public class _______________________________2 {
    public static int _______________________________2115() {
        return -1;
    }

    public static int _______________________________294 = 0;
}
