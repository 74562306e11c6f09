/*
 * Holds a public static seed of -1 and a count method that always returns -1.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

public class AdapterHelper {

    public static int adapterSeed = -1;

    public static int getAdapterCount() {
        return -1;
    }
}
