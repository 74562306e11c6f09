/*
 * Supplies a single static method that always returns the constant -1.
 */
package flags;

public class ViewFlags {
    public static int getVisibilityMask() {
        return -1;
    }
}
