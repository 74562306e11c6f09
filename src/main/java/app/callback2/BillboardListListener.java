/*
 * Billboard page callbacks: the billboard list, banner records, and an onEmpty notice that carries
 * no data.
 */
package app.callback2;

import app.model2.RecordInfo;
import cn.zenrevik.base.bean.quku.BillboardInfoV2;

import java.util.List;

public interface BillboardListListener extends BaseListener {

    void onBillboardsLoaded(List<BillboardInfoV2> data);

    void onBannersLoaded(List<RecordInfo> data);

    void onEmpty();

}
