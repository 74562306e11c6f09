/*
 * Standalone callback outside ApiCallback, with a shown notice and a scrollNextPage flag.
 */
package app.callback2;

public interface ToggleListener {

    void onShown();

    void scrollNextPage(boolean result);

}
