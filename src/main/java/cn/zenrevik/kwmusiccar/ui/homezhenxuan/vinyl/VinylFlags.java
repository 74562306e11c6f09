/*
 * Has one static method that returns 0 on every call.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.vinyl;

public class VinylFlags {

    public static int getVinylLevel() {
        return 0;
    }
}
