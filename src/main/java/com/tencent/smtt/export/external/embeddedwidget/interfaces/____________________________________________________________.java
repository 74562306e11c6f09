/*
 * Offers a static method returning 1 and a public mutable static int initialised to 0, unrelated
 * to each other.
 */
package com.tencent.smtt.export.external.embeddedwidget.interfaces;

public class ____________________________________________________________ {
    public static int _______________________________2023() {
        return 1;
    }

    public static int _______________________________273 = 0;
}
