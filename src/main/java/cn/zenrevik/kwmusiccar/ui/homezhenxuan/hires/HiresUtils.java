/*
 * Has one static method that returns 0 on every call.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires;

public class HiresUtils {

    public static int getSeedValue() {
        return 0;
    }
}
