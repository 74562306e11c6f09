package app.functional;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * Represents an object property that takes an argument of the type `T` and has the value
 * of the type `V`.
 *
 * @param <T> the type of getter argument
 * @param <V> the type of getter return value
 */
public interface UnaryProperty<T, V> extends KProperty<V>, Function1<T, V> {
    /**
     * Get the property value for the given argument.
     */
    V get(T arg);

    /**
     * Returns the accessor of this property.
     */
    Accessor<T, V> accessor() ;
    
    /**
     * Accessor of the property, callable with varargs or with a single argument.
     */
    public static interface Accessor<T, V> extends VarargFunction<V>, Function1<T, V> {
    }
}
