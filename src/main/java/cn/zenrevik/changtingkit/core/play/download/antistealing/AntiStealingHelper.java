package cn.zenrevik.changtingkit.core.play.download.antistealing;

/** Obfuscator helper: an opaque value whose caller takes its real path when it is positive. */
public class AntiStealingHelper {
    public static int getStatusCode() {
        return 1;
    }
}
