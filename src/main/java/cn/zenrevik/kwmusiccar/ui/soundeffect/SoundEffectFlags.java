/*
 * getCursorFlag returns -1 on every call and reads no state.
 */
package cn.zenrevik.kwmusiccar.ui.soundeffect;

public class SoundEffectFlags {

    public static int getCursorFlag() {
        return -1;
    }
}
