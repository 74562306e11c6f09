/*
 * Implements every Callback method with an empty body, so a caller that needs no notifications can
 * pass it instead of null.
 */
package app.callback;

public class NoOpCallback implements Callback {
    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(String errCode, String errMessage) {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }
}
