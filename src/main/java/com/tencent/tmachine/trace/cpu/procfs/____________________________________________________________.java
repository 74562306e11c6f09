/*
 * Offers a static method returning -1 and a public mutable static int starting at 0.
 */
package com.tencent.tmachine.trace.cpu.procfs;

public class ____________________________________________________________ {
    public static int _______________________________2088() {
        return -1;
    }

    public static int _______________________________286 = 0;
}
