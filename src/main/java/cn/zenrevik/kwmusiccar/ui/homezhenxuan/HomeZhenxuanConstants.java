/*
 * Holds two public static int fields and a method returning 0.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan;

public class HomeZhenxuanConstants {

    public static int seed = 391;

    public static int MASK_SEED = -530;

    public static int getLabelCode() {
        return 0;
    }
}
