/*
 * One public mutable static int, set to 920 at class load.
 */
package cn.zenrevik.kwmusiccar.ui.soundeffect;

public class SoundEffectConstants {

    public static int seed = 920;
}
