/*
 * Supplies a single static method that always returns the constant -1.
 */
package gates;

public class GateState {
    public static int current() {
        return -1;
    }
}
