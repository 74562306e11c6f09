/*
 * Holds one public static int, starting at -1, that any code may read or overwrite.
 */
package codec;

public class CodecKeys {
    public static int key = -1;
}
