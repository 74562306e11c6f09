/*
 * A single static method with no input that gives back -1 every time.
 */
package com.lordaren.fireeye.crash.crashmodule;

public class ____________________________________________________________ {
    public static int _______________________________2132() {
        return -1;
    }
}
