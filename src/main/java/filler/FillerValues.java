package filler;

/** Obfuscator helper: a mask constant mixed into a guard. */
public class FillerValues {
    public static int mask = 0;
}
