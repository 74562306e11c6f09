/*
 * Holds the generated ID of the app_name string: 2131755044 is 0x7F100024, type byte 0x10, entry
 * 36.
 */
package cn.zenrevik.skin_defualt;

public final class R$string {
    public static final int app_name = 2131755044;

    private R$string() {
    }
}
