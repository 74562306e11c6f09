/*
 * Linear searches over a List with a Predicate, returning the first matching element or its index.
 * A null predicate matches the first element. Both return a SwordProxy result instead when their
 * switch bit is set and the call is supported.
 */
package cn.zenrevik.base.util;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class ListUtils {
    /**
     * Returns null for a null or empty list or when nothing matches; null is also returned when
     * the matching element itself is null.
     */
    public static <T> T findFirst(List<T> list, Predicate<T> predicate) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[1245] >> 4 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyMoreArgs(new Object[]{list, predicate}, null, 9965);
            if (_sw_result.isSupported) {
                return (T) _sw_result.result;
            }
        }
        if (list != null && list.size() != 0) {
            for (T t : list) {
                if (predicate == null || predicate.matches(t)) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Counts positions while iterating and returns -1 for a null or empty list or when nothing
     * matches; e.g. [a, b, c] with a predicate matching b gives 1.
     */
    public static <T> int indexOfFirst(List<T> list, Predicate<T> predicate) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[1248] >> 6 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyMoreArgs(new Object[]{list, predicate}, null, 9991);
            if (_sw_result.isSupported) {
                return ((Integer) _sw_result.result).intValue();
            }
        }
        if (list == null || list.size() == 0) {
            return -1;
        }
        int index = 0;
        for (T t : list) {
            if (predicate == null || predicate.matches(t)) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
