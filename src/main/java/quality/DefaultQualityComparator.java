/*
 * Returns a fixed quality key of 1 to every caller.
 */
package quality;

public class DefaultQualityComparator {
    public static int getQualityKey() {
        return 1;
    }
}
