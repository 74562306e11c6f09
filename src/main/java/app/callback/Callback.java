/*
 * Declares the notifications a displayed item sends to its listener: when it shows, when it makes
 * progress, when its state changes, when an error occurs, when it completes and when it is
 * dismissed.
 */
package app.callback;

public interface Callback {


    void onShow();


    void onProgress(int progress);


    void onDismiss();

    void onError(String errCode, String errMessage);

    void onStateChanged(int state);

    void onComplete();
}
