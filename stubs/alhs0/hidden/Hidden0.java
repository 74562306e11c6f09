// Stand-in for the packer's class initialisers (alhs0.hidden.Hidden0): the packed build sets the
// static fields of each protected class from its library here. Nothing is packed in this build.
package alhs0.hidden;

public final class Hidden0 {

    private Hidden0() {
    }

    public static void special_clinit_0_00(Class<?> cls) {
    }

    public static void special_clinit_1_00(Class<?> cls) {
    }

    public static void special_clinit_2_00(Class<?> cls) {
    }

    public static void special_clinit_5_00(Class<?> cls) {
    }

    public static void special_clinit_6_00(Class<?> cls) {
    }

    public static void special_clinit_7_00(Class<?> cls) {
    }

    public static void special_clinit_8_00(Class<?> cls) {
    }

    public static void special_clinit_9_00(Class<?> cls) {
    }

    public static void special_clinit_10_00(Class<?> cls) {
    }

    public static void special_clinit_11_00(Class<?> cls) {
    }

    public static void special_clinit_12_00(Class<?> cls) {
    }

    public static void special_clinit_21_00(Class<?> cls) {
    }
}
