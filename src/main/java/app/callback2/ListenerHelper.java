/*
 * Final helper class with one static bindListener method taking a ToggleListener.
 */
package app.callback2;

public final class ListenerHelper {

    public static void bindListener(ToggleListener listener) {
    }

}
