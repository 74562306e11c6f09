package app.functional;

import function.NullaryFunction;

/**
 * Represents an object property of type `V` whose getter takes no arguments.
 *
 * @param <V> the type of getter return value
 */
public interface Property<V> extends BaseProperty<V>, NullaryFunction<V> {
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
    public static interface Accessor<V> extends VarargFunction, NullaryFunction<V> {
    }
}
