package cn.zenrevik.mvp.presenter;

/**
 * A presenter with a release hook for the requests it keeps itself.
 */
public class BasePresenter2<V> extends BasePresenter<V> {

    @Override
    public void release() {
        super.release();
        onRelease();
    }

    public void onRelease() {
    }
}
