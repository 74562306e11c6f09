/*
 * Its one static method takes no input and always returns -1.
 */
package com.lordaren.fireeye.crash.comm.db;

public class ______________________________ {
    public static int _____________________________________________________________961() {
        return -1;
    }
}
