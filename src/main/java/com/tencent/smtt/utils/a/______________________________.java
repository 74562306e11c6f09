/*
 * Offers a static method returning -1 and a public mutable static int starting at 0.
 */
package com.tencent.smtt.utils.a;

public class ______________________________ {
    public static int _______________________________682() {
        return -1;
    }

    public static int _______________________________279 = 0;
}
