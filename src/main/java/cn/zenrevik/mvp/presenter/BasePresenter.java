package cn.zenrevik.mvp.presenter;

import app.book.ErrorInfo;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.open.base.OpenRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the page a presenter reports to and the requests it has running. Results that arrive
 * after {@link #detachView()} are dropped, and {@link #release()} cancels what is still running.
 */
public class BasePresenter<V> {

    public static final int ERROR_SERVER = 1;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_EMPTY = 3;
    public static final int ERROR_LOGOUT = 6;

    protected V view;

    private final List<OpenRequest> requests = new ArrayList<>();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * Remembers a running request so that release cancels it. A null request is ignored.
     */
    protected <R extends OpenRequest> R track(R request) {
        if (request != null) {
            synchronized (requests) {
                requests.add(request);
            }
        }
        return request;
    }

    /**
     * The code a page's onCountChanged takes for a failed result: 2 network, 6 logged out,
     * 1 server. Failures while offline count as network errors.
     */
    protected static int errorCode(ApiResult<?> result) {
        if (!NetworkStateUtil.isConnected() || result == null) {
            return ERROR_NETWORK;
        }
        switch (result.getCode()) {
            case 2000:
                return ERROR_NETWORK;
            case 3006:
                return ERROR_LOGOUT;
            default:
                return ERROR_SERVER;
        }
    }

    /**
     * Whether an audiobook request succeeded: its parse code is 200 (or 0, which the detail
     * parser leaves on success).
     */
    protected static boolean isBookOk(ErrorInfo errorInfo) {
        return errorInfo == null || errorInfo.code == 200 || errorInfo.code == 0;
    }

    /**
     * The onCountChanged code of a failed audiobook request; 30000 is the offline code.
     */
    protected static int bookErrorCode(ErrorInfo errorInfo) {
        if (!NetworkStateUtil.isConnected() || (errorInfo != null && errorInfo.code == 30000)) {
            return ERROR_NETWORK;
        }
        return ERROR_SERVER;
    }

    protected static boolean isEmpty(KwList<?> list) {
        return list == null || list.getItems() == null || list.getItems().isEmpty();
    }

    public void release() {
        List<OpenRequest> running;
        synchronized (requests) {
            running = new ArrayList<>(requests);
            requests.clear();
        }
        for (OpenRequest request : running) {
            request.cancel();
        }
    }
}
