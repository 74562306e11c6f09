/*
 * Returns the constant -1 on every call and keeps no state.
 */
package androidx.media;

public class ______________________________ {
    public static int _______________________________734() {
        return -1;
    }
}
