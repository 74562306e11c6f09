package tables;

/** Obfuscator helper: a value mixed into a guard so that its callers take their real path. */
public class ValueTable {
    public static int value = 0;
}
