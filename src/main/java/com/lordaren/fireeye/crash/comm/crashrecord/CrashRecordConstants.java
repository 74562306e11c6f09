/*
 * recordMask is one public static int that starts at -1 and can be overwritten.
 */
package com.lordaren.fireeye.crash.comm.crashrecord;

public class CrashRecordConstants {
    public static int recordMask = -1;
}
