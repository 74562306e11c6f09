/*
 * getFlag returns the constant 1; it takes no input and keeps no state.
 */
package androidx.fragment;

public class FragmentStrings {
    public static int getFlag() {
        return 1;
    }
}
