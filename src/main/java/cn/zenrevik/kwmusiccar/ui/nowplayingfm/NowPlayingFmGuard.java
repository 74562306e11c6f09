package cn.zenrevik.kwmusiccar.ui.nowplayingfm;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class NowPlayingFmGuard {

    public static int maskSeed = 0;
}
