/*
 * Holds two public static ints, mask starting at -1 and baseValue at 0.
 */
package com.lordaren.fireeye.crash.export.eup.jni;

public class EupJniConstants {
    public static int mask = -1;

    public static int baseValue = 0;
}
