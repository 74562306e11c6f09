/*
 * Holds one process-wide flag behind a singleton; it starts false and nothing here sets it.
 */
package flags;

public final class FlagHolder {

    private static boolean enabled = false;   /* OFF by default */

    public static final FlagHolder INSTANCE = new FlagHolder();

    private FlagHolder() {}

    public boolean isEnabled() {
        return enabled;
    }
}
