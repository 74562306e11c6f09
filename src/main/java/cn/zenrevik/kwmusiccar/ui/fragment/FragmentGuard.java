/*
 * Holds one static method, flag, which always returns 0.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

public class FragmentGuard {

    public static int flag() {
        return 0;
    }
}
