/*
 * Holds a captured stack trace: the array passed in is stored and returned by getStackTrace as
 * that same array, not a copy.
 */
package app.trace;

/**
 * 堆栈快照
 */
public final class StackTraceSnapshot {

    public StackTraceSnapshot(int id, StackTraceElement[] stackTrace) {
        this.stackTrace = stackTrace;
    }

    /**
     * 堆栈快照信息
     */
    public final StackTraceElement[] getStackTrace() {
        return stackTrace;
    }
    /**
     * stack trace
     */
    private final StackTraceElement[] stackTrace;
}
