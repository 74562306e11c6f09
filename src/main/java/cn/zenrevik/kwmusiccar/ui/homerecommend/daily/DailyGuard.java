/*
 * Holds a single public static int field, set at class load.
 */
package cn.zenrevik.kwmusiccar.ui.homerecommend.daily;

public class DailyGuard {

    public static int guardKey = -793;
}
