/*
 * Holds one public, non-final static int, initialised to 0, that any code may reassign.
 */
package com.lordaren.fireeye.memory.monitor;

public class ______________________________ {
    public static int _____________________________________________________________122 = 0;
}
