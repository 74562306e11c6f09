/*
 * Offers a static method returning 1 and a public mutable static int initialised to -1.
 */
package com.tencent.smtt.export.external.embeddedwidget.interfaces;

public class ______________________________ {
    public static int _______________________________2017() {
        return 1;
    }

    public static int _______________________________272 = -1;
}
