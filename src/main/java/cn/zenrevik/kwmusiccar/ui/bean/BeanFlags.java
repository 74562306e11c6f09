/*
 * Supplies a fixed flag: flagValue returns 1 on each call and keeps no state.
 */
package cn.zenrevik.kwmusiccar.ui.bean;

public class BeanFlags {

    public static int flagValue() {
        return 1;
    }
}
