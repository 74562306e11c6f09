/*
 * Supplies a single static method that always returns the constant 1.
 */
package errors;

public class ErrorFlags {
    public static int value() {
        return 1;
    }
}
