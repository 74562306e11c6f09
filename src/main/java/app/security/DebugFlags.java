/*
 * Reports debug mode as off, so the logging it guards does not run.
 */
package app.security;

public class DebugFlags {
    public static boolean isEnabled() {
        return false;
    }
}
