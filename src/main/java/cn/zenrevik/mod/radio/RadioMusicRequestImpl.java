/*
 * Builds a radio/songs address from the base URL and the first radio id, fetches its text with a
 * 15 s timeout, and returns the text as UTF-8 bytes marked as a net result. A missing base URL, a
 * missing id or an empty answer returns the result as it was created.
 */
package cn.zenrevik.mod.radio;

import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.Logger;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.unkeep.base.bean.BytesResult;

/**
 * Gets the songs of a radio from the content server (radio/songs on the base address).
 */
public class RadioMusicRequestImpl implements RadioMusicRequest {
    private static final String TAG = "RadioMusicRequest";

    @Override
    public BytesResult requestMusics(int[] radioIds, int pageSize) {
        BytesResult result = new BytesResult();
        String base = NativeRequestBuilder.getBaseUrl();
        if (base == null || radioIds == null || radioIds.length < 1) {
            return result;
        }
        // Only radioIds[0] is asked for, always on page 0: id 7 with page size 20 gives
        // radio/songs?id=7&pn=0&rn=20.
        String url = base + "radio/songs?id=" + radioIds[0] + "&pn=0&rn=" + pageSize;
        HttpSessionRouter router = new HttpSessionRouter();
        router.setTimeout(15000L);
        String text = router.getStringWithCharset(url, "");
        if (text == null || text.isEmpty()) {
            Logger.warn(TAG, "no answer for " + url);
            return result;
        }
        try {
            result.data = text.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return result;
        }
        result.resultType = BytesResult.ResultType.net;
        return result;
    }
}
