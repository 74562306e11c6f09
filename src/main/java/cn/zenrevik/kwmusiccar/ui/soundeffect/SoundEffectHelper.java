package cn.zenrevik.kwmusiccar.ui.soundeffect;

public class SoundEffectHelper {

    public static int getEffectState() {
        return 1;
    }

    public static int getState() {
        return 0;
    }
}
