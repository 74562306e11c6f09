/*
 * Shared base for most listeners here, adding a count change and a refresh notice.
 */
package app.callback2;

public interface BaseListener extends ApiCallback {

    void onCountChanged(int count);

    void onRefreshed();

}
