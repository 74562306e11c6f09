/*
 * Chart item typed "Billboard" whose children are read back as a TabInfo list through getTabList.
 * setTotalCount converts its string via StringUtils.toInt behind a Sword gate, and the other
 * setters have empty bodies.
 */
package cn.zenrevik.base.bean.quku;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillboardInfo extends BaseQukuItemList {

    private static final String TAG2 = "BillboardInfo";


    public BillboardInfo() {
        super("Billboard");
    }
    
    public void setCoverUrl(String str) {
    }
    
    /**
     * With no items it returns Collections.emptyList(), which cannot be modified, and otherwise a
     * new ArrayList. A child that is not a TabInfo raises ClassCastException, which is logged, and
     * the items before it are returned: for [TabInfo, MusicInfo, TabInfo] the result holds only
     * the first.
     */
    public List<TabInfo> getTabList() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1036] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8293);
            if (result.isSupported) {
                return (List<TabInfo>) result.result;
            }
        }
        List<BaseQukuItem> items = super.getItems();

        if (items == null || items.size() == 0) {
            return Collections.emptyList();
        }

        List<TabInfo> bitems = new ArrayList();
        try {
            for (int i = 0; i < items.size(); ++i) {
                bitems.add((TabInfo) items.get(i));
            }
        } catch (Exception e) {
            Logger2.d(TAG2, " m:getTabList " + e.getMessage());
        }
        return bitems;
    }
    
    public void setTitleTag(String str) {
    }
    
    public void setRegionCode(String str) {
    }
    
    public void setTotalCount(String numStr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1035] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(numStr, this, 8288).isSupported) {
            return;
        }
        StringUtils.toInt(numStr);
    }

    public void setChartType(String str) {
    }
    
    public void setPageSize(int pageSize) {
    }

    public void setUpdateTime(String str) {
    }
    
    public void setPeriod(String str) {
    }
}
