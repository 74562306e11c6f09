/*
 * Holds one public static int, starting at -1, that any code may change.
 */
package com.lordaren.fireeye.crash.export.eup.jni;

public class ____________________________________________________________ {
    public static int _______________________________297 = -1;
}
