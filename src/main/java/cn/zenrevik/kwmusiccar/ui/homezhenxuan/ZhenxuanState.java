/*
 * Offers a single static method that always returns -1.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan;

public class ZhenxuanState {

    public static int current() {
        return -1;
    }
}
