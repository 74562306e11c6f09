/*
 * Offers one static method whose result is always the constant -1.
 */
package com.lordaren.fireeye.crash.crashmodule.jni;

public class ______________________________ {
    public static int _____________________________________________________________969() {
        return -1;
    }
}
