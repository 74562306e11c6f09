package cn.zenrevik.kwmusiccar.ui.homezhenxuan.vipsonglist;

public class VipSongListFlags {

    public static int xorValue = 23;

    public static int currentFlag() {
        return -1;
    }

    public static int getFlags() {
        return 0;
    }
}
