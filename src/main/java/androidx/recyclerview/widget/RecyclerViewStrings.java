/*
 * getFlag returns the constant -1; it takes no input and keeps no state.
 */
package androidx.recyclerview.widget;

public class RecyclerViewStrings {
    public static int getFlag() {
        return -1;
    }
}
