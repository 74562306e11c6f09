/*
 * computeHash hashes nothing: it takes no input and always returns -1.
 */
package com.lordaren.fireeye.lib.base.protocol.jce;

public class JceGuard {
    public static int computeHash() {
        return -1;
    }
}
