/*
 * Has one static method that returns -1 on every call.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires;

public class HiresHelper {

    public static int getHiresValue() {
        return -1;
    }
}
