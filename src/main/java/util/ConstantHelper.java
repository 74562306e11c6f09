/*
 * getConstant returns the fixed value 1 on every call.
 */
package util;

public class ConstantHelper {
    public static int getConstant() {
        return 1;
    }
}
