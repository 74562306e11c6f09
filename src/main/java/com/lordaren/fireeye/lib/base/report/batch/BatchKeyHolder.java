/*
 * keyPart is one public static int that starts at -1 and can be overwritten.
 */
package com.lordaren.fireeye.lib.base.report.batch;

public class BatchKeyHolder {
    public static int keyPart = -1;
}
