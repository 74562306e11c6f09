/*
 * Supplies one static method that always returns -1 without reading anything.
 */
package com.tencent.tmachine.trace.cpu.sysfs;

public class SysfsHelper {
    public static int checkValue() {
        return -1;
    }
}
