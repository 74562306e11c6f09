/*
 * Supplies a single static method that always returns the constant 1.
 */
package flags;

public class FlagProvider {
    public static int getFlag() {
        return 1;
    }
}
