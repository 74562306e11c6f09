package app.functional;

/**
 * A callable that accepts any number of arguments as an array.
 */
public interface VarargCallable<R> {
    /**
     * Invokes the callable object with the given arguments.
     */
    R call(Object... args);
}
