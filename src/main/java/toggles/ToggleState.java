/*
 * current returns the fixed value -1 on every call.
 */
package toggles;

public class ToggleState {
    public static int current() {
        return -1;
    }
}
