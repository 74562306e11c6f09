/*
 * seedValue is one public static int that starts at 0 and can be overwritten.
 */
package com.lordaren.fireeye.crash.export.eup.jni;

public class JniConstants {
    public static int seedValue = 0;
}
