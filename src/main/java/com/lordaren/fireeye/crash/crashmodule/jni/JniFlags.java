/*
 * value() takes no input and always returns -1, whatever state the program is in.
 */
package com.lordaren.fireeye.crash.crashmodule.jni;

public class JniFlags {
    public static int value() {
        return -1;
    }
}
