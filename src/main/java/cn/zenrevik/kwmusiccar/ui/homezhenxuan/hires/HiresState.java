/*
 * Has one static method that returns 0 on every call.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires;

public class HiresState {

    public static int getHiresState() {
        return 0;
    }
}
