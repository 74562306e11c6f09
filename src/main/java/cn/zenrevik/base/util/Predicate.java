package cn.zenrevik.base.util;

/** A test of one item. */
public interface Predicate<T> {
    boolean matches(T item);
}
