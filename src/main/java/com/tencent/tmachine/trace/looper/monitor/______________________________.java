/*
 * Holds one public, non-final static int, initialised to 0, that any code may reassign.
 */
package com.tencent.tmachine.trace.looper.monitor;

public class ______________________________ {
    public static int _______________________________290 = 0;
}
