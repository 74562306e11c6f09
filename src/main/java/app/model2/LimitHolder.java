/*
 * Wraps a single mutable int, so updates are visible through every reference.
 */
package app.model2;

public class LimitHolder {
    public int limit;
}
