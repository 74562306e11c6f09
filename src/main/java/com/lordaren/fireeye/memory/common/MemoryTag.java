/*
 * A singleton exposing a static tag that this class initialises empty and never changes.
 */
package com.lordaren.fireeye.memory.common;

public final class MemoryTag {
    private static String tag = "";
    public static final MemoryTag INSTANCE = new MemoryTag();

    private MemoryTag() {
    }

    public final String getTag() {
        return tag;
    }

}
