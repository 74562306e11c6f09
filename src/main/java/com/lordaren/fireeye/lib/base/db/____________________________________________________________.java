/*
 * Its one static method takes no input and always returns 1.
 */
package com.lordaren.fireeye.lib.base.db;

public class ____________________________________________________________ {
    public static int _______________________________2149() {
        return 1;
    }
}
