package app.functional;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Represents an object property of type `V` whose getter takes no arguments.
 *
 * @param <V> the type of getter return value
 */
public interface Property<V> extends KProperty<V>, Function0<V> {
    /**
     * Get the property value represented by this object.
     */
    V get();

    /**
     * Returns the accessor of this property.
     */
    Accessor<V> accessor() ;

    /**
     * Accessor of the property, callable with varargs or without arguments.
     */
    public static interface Accessor<V> extends VarargFunction<V>, Function0<V> {
    }
}
