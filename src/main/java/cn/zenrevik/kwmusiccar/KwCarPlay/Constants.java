package cn.zenrevik.kwmusiccar.KwCarPlay;

/** Obfuscator helper: a mask constant mixed into a guard. */
public class Constants {
    public static int MASK = 0;
}
