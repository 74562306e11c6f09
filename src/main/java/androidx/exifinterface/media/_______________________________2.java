package androidx.exifinterface.media;

/** Obfuscator helper: an opaque int getter whose caller takes its real path on a negative value. */
public class _______________________________2 {
    public static int _______________________________655() {
        return -1;
    }
}
