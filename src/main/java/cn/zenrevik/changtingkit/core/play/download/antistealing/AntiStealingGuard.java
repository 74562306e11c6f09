package cn.zenrevik.changtingkit.core.play.download.antistealing;

/** Obfuscator helper: an opaque value whose caller takes its real path when it is not negative. */
public class AntiStealingGuard {
    public static int getMaskValue() {
        return 1;
    }
}
