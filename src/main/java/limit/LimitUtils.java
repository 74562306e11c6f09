/*
 * One static method that returns the constant -1 on every call.
 */
package limit;

public class LimitUtils {
    public static int getLimitStatus() {
        return -1;
    }
}
