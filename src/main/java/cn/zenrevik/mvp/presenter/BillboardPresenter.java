/*
 * Fetches one billboard's details by sending its id as a one-element array, and passes the first
 * entry of the answer, or an error code, to the BillboardListener.
 */
package cn.zenrevik.mvp.presenter;

import app.callback2.BillboardListener;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;

import java.util.List;

/**
 * Billboard page: the billboard's details by its id.
 */
public class BillboardPresenter extends BasePresenter<BillboardListener> {

    public void loadBillboard(BillboardInfo billboardInfo) {
        // billboardInfo must not be null, because its id is read before the request starts. Failed
        // answers map through errorCode, an ok answer with a null or empty list gives ERROR_EMPTY
        // (3), and entries after the first are ignored.
        track(KwOpenSdk.getMusicApi().fetchBillboardsByIds(new long[]{billboardInfo.getId()},
                new KwResultCallback<List<BillboardInfo>>() {
                    @Override
                    public void onResult(ApiResult<List<BillboardInfo>> result) {
                        if (view == null) {
                            return;
                        }
                        if (result == null || !result.isOk()) {
                            view.onCountChanged(errorCode(result));
                        } else if (result.getData() == null || result.getData().isEmpty()) {
                            view.onCountChanged(ERROR_EMPTY);
                        } else {
                            view.onBillboardLoaded(result.getData().get(0));
                        }
                    }
                }));
    }
}
