/*
 * One static method that returns the fixed value 1 on every call.
 */
package lifecycle;

public class AppLifecycle {
    public static int getState() {
        return 1;
    }
}
