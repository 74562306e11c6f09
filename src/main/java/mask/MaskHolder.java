/*
 * Holds one public, mutable static int, mask, which starts at zero.
 */
package mask;

public class MaskHolder {
    public static int mask = 0;
}
