/*
 * Returns the constant 1 on every call and keeps no state.
 */
package androidx.arch.core.internal;

public class ______________________________ {
    public static int _______________________________487() {
        return 1;
    }
}
