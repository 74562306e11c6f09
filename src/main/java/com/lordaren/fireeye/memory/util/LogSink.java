package com.lordaren.fireeye.memory.util;

/**
 * Sink that takes a tag and message at info or error level.
 */
public interface LogSink {
    void logInfo(String tag, String message);

    void logError(String tag, String message);
}
