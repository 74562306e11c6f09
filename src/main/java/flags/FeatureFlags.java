/*
 * Supplies a single static method that always returns the constant 1.
 */
package flags;

public class FeatureFlags {
    public static int getGateValue() {
        return 1;
    }
}
