/*
 * Offers a static method returning 1 and a public mutable static int starting at 0, unrelated to
 * each other.
 */
package com.tencent.smtt.export.external.interfaces;

public class ____________________________________________________________ {
    public static int _______________________________419() {
        return 1;
    }

    public static int _____________________________________________________________110 = 0;
}
