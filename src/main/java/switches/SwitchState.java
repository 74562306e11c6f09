/*
 * current returns the fixed value -1 on every call.
 */
package switches;

public class SwitchState {
    public static int current() {
        return -1;
    }
}
