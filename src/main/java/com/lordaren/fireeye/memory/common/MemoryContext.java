/*
 * A singleton whose getApplication returns a static Application field that this class declares but
 * never assigns.
 */
package com.lordaren.fireeye.memory.common;

import android.app.Application;

public final class MemoryContext {
    private static Application application;
    public static final MemoryContext INSTANCE = new MemoryContext();

    private MemoryContext() {
    }

    public final Application getApplication() {
        return application;
    }

}
