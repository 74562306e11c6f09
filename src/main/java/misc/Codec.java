/*
 * One static method, checkValue, that returns -1 on every call.
 */
package misc;

public class Codec {
    public static int checkValue() {
        return -1;
    }
}
