/*
 * getCrashState reads no state and returns the fixed value -1 on every call.
 */
package com.lordaren.fireeye.crash.crashmodule.jni;

public class CrashModuleJni {
    public static int getCrashState() {
        return -1;
    }
}
