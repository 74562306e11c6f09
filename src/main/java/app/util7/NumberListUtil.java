package app.util7;

import cn.zenrevik.base.util.ScreenUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;


public class NumberListUtil {
    public static int roundScaled(double value) {
        return (int) ((value * ScreenUtils.scale) + 0.5d);
    }

    // Returns the item at index, clamped to the first or last item when out of range
    public static <T> T getItemClamped(List<T> list, int index) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[552] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{list, index}, null, 4417);
            if (result.isSupported) {
                return (T) result.result;
            }
        }
        if (index >= 0 && index < list.size()) {
            return list.get(index);
        }
        if (index < 0) {
            return list.get(0);
        }
        return list.get(list.size() - 1);
    }
}
