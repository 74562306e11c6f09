/*
 * Offers a static method returning the constant 1 and a public mutable static int starting at 0.
 */
package com.lordaren.fireeye.lib.base.report.batch;

public class _______________________________2 {
    public static int _______________________________2177() {
        return 1;
    }

    public static int _______________________________304 = 0;
}
