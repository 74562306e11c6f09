/*
 * Single-method callback taking an int, a string, a string map and a StackTraceSnapshot.
 */
package app.listener;

import java.util.Map;

import app.trace.StackTraceSnapshot;

public interface RequestHandler {
    void request(int i, String str, Map<String, String> map, StackTraceSnapshot stackTraceSnapshot);
}
