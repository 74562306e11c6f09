package cn.zenrevik.kwmusiccar.KwCarPlay;

/** Obfuscator helper: a flag mixed into a guard so that its callers take their real path. */
public class KwCarPlayFlags {
    public static int flagValue = -1;
}
