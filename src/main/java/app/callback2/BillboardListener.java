/*
 * Delivers a single loaded BillboardInfo, on top of the BaseListener count and refresh callbacks.
 */
package app.callback2;

import cn.zenrevik.base.bean.quku.BillboardInfo;

public interface BillboardListener extends BaseListener {
    void onBillboardLoaded(BillboardInfo billboardInfo);
}
