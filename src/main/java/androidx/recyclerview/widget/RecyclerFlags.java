package androidx.recyclerview.widget;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class RecyclerFlags {

    private RecyclerFlags() {
    }

    public static int recyclerFlag() {
        return -1;
    }
}
