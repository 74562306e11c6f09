/*
 * Feeds fixed ad answers straight to AdHttpRunnable.parseResponse. Each test checks the result
 * code, and in the list case the ads that survive. The param's class decides which parser runs.
 */
package app.ad;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

import app.cgi.CgiRequestBase;
import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.commercialization.api.params.AdKaipingParam;
import cn.zenrevik.commercialization.api.params.AdPendantParam;

import static org.junit.Assert.assertEquals;

/** Ad answers that the parser (picked by the param's class) rejects, or takes in part. */
@RunWith(RobolectricTestRunner.class)
public class AdHttpRunnableTest {

    /**
     * The runnable is built on the main looper only so that parseResponse can be called. The
     * answer goes in as UTF-8 bytes.
     */
    private static ApiResult<?> parse(CgiRequestBase param, String answer) throws Exception {
        return new AdHttpRunnable<Object>(new Handler(Looper.getMainLooper()), param, null)
                .parseResponse(answer.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void anErrorCodeIsRejectedWithTheServerCodeKept() throws Exception {
        // Server code 500 becomes result code 3003. The server's own code is kept as the text
        // "500" in extra.
        ApiResult<?> result = parse(new AdKaipingParam(), "{\"code\":500,\"data\":{\"id\":1},\"msg\":\"busy\"}");
        assertEquals(3003, result.getCode());
        assertEquals("500", result.getExtra());
    }

    @Test
    public void anAnswerThatIsNoJsonIsRejected() throws Exception {
        assertEquals(3004, parse(new AdKaipingParam(), "<html>busy</html>").getCode());
        // Markup and an empty body are told apart: 3004 against 3007.
        assertEquals(3007, parse(new AdKaipingParam(), "").getCode());
    }

    @Test
    public void aListWithABrokenEntryKeepsItsValidAds() throws Exception {
        // The entry 7 is not an object, so it is dropped. The one valid ad comes back with code 0.
        ApiResult<?> result = parse(new AdPendantParam(), "{\"code\":200,\"data\":[{\"id\":1,\"pic\":\"p\"},7],\"msg\":\"ok\"}");
        assertEquals(0, result.getCode());
        assertEquals(1, ((List<?>) result.getData()).size());
    }

    @Test
    public void aParamWithNoParserGivesAnError() throws Exception {
        // A bare CgiRequestBase has no parser for its class, which gives 3002.
        assertEquals(3002, parse(new CgiRequestBase(), "{\"code\":200,\"data\":{}}").getCode());
    }
}
