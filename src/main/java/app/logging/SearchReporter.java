/*
 * Forwards search events to statistics. reportFrom reads the search key and its source from a
 * Bundle and passes them to OpenStatistics, and reportSearchConvert hands conversion data to the
 * SearchConvertLog singleton.
 */
package app.logging;

import android.os.Bundle;

import cn.zenrevik.base.log.SearchConvertData;
import cn.zenrevik.base.log.SearchConvertLog;
import cn.zenrevik.base.log.SearchFrom;
import cn.zenrevik.open.OpenStatistics;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 搜索打点
 */
public class SearchReporter {

    /**
     * Bundle key under which callers put the SearchFrom value that reportFrom reads.
     */
    public static final String fromKey = "key_from";


    public static void reportFrom(Bundle bundle) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[728] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(bundle, null, 5826).isSupported) {
            return;
        }
        // A null bundle sends nothing. A missing "key" entry is reported as the empty string, and
        // a missing source falls back to SearchFrom.active.
        if (bundle != null) {
            String key = bundle.getString("key", "");
            SearchFrom searchFrom = (SearchFrom) bundle.getSerializable(fromKey);
            if(searchFrom == null){
                searchFrom = SearchFrom.active;
            }
            OpenStatistics.reportSearch(key, searchFrom);
        }
    }

    public static void reportSearchConvert(SearchConvertData searchConvertData){
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[729] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(searchConvertData, null, 5836).isSupported) {
            return;
        }
        // The data is passed through unchecked, including null.
        SearchConvertLog.getInstance().report(searchConvertData);
    }

}
