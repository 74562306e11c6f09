package cn.zenrevik.kwmusiccar.KwCarPlay;

/** Obfuscator helper: takes a decoded string and keeps nothing of it. */
public class StringDecoder {
    public static void consume(String value) {
    }
}
