/*
 * Offers a single static method that always returns -1.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan;

public class UIConstants {

    public static int getLayoutSeed() {
        return -1;
    }
}
