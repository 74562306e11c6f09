/*
 * Holds one public mutable static int, keyValue, starting at -1.
 */
package util;

public class Codec {
    public static int keyValue = -1;
}
