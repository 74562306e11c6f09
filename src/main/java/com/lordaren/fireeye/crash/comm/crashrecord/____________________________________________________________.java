/*
 * Offers one static method whose result is always the constant 1.
 */
package com.lordaren.fireeye.crash.comm.crashrecord;

public class ____________________________________________________________ {
    public static int _______________________________2119() {
        return 1;
    }
}
