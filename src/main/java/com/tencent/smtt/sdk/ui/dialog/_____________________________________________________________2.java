/*
 * Holds a public mutable static int initialised to -1 and a static method that always returns 1.
 */
package com.tencent.smtt.sdk.ui.dialog;

public class _____________________________________________________________2 {
    public static int _____________________________________________________________113 = -1;

    public static int _______________________________2054() {
        return 1;
    }
}
