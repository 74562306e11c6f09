/*
 * Holds one public static int field and a method returning 1.
 */
package cn.zenrevik.kwmusiccar.ui.homerecommend;

public class HomeRecommendFlags {

    public static int flagBits = -1013;

    public static int getFlag() {
        return 1;
    }
}
