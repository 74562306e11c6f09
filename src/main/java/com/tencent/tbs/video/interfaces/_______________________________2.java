/*
 * Offers a static method returning -1 and a public mutable static int starting at 0.
 */
package com.tencent.tbs.video.interfaces;

public class _______________________________2 {
    public static int _______________________________2078() {
        return -1;
    }

    public static int _______________________________283 = 0;
}
