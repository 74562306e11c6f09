package cn.zenrevik.kwmusiccar.ui.relax;

public class RelaxUtils {

    /**
     * Whether both texts are equal; two nulls count as equal.
     */
    public static boolean matches(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
