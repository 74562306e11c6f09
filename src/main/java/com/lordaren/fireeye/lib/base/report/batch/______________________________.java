/*
 * Offers one static method with no input whose result is always 1.
 */
package com.lordaren.fireeye.lib.base.report.batch;

public class ______________________________ {
    public static int _______________________________2173() {
        return 1;
    }
}
