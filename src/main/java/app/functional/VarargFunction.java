package app.functional;

/**
 * A vararg callable that is also a function.
 *
 * @see VarargCallable
 */
public interface VarargFunction<R> extends VarargCallable<R>, kotlin.Function<R> {
}
