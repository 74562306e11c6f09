/*
 * Presents a KwList of Video under video names: getVideos and setVideos map to getItems and
 * setItems, and toString adds the total and the items. Each method first checks its own bit in
 * SwordSwitches.switches1 and lets SwordProxy answer when the proxy reports the call as supported.
 */
package cn.zenrevik.base.bean.video;

import cn.zenrevik.base.bean.KwList;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class VideoList extends KwList<Video> {
    public List<Video> getVideos() {
        byte[] switches = SwordSwitches.switches1;
        // Bit 7 of entry 1040 with call 8328 routes the read through the proxy. Otherwise the base
        // items come back.
        if (switches != null && ((switches[1040] >> 7) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8328);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return getItems();
    }

    public void setVideos(List<Video> list) {
        byte[] switches = SwordSwitches.switches1;
        // setItems runs unless all three hold: switches1 exists, bit 1 of entry 1041 is set, and
        // call 8330 is supported. In that case the list is not stored here.
        if (switches == null || ((switches[1041] >> 1) & 1) <= 0 || !SwordProxy.proxyOneArg(list, this, 8330).isSupported) {
            setItems(list);
        }
    }

    @Override
    public String toString() {
        byte[] switches = SwordSwitches.switches1;
        // Bit 2 of entry 1041 with call 8331 lets the proxy supply the text.
        if (switches != null && ((switches[1041] >> 2) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8331);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return super.toString() + "[total:" + getTotal() + ",videos: " + getItems() + "]";
    }
}
