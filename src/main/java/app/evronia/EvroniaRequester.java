/*
 * Fetches the q16/q36 id pair from a remote service and hands it to an EvroniaCallback.
 * requestAndParse posts to the base URL plus "trpc/proxy" on a KwThreadPool worker, with
 * buildRequestBody supplying signed headers and a JSON body carrying the SDK token, then parses
 * data.data from the reply. A -30000 code on the first round starts one more round using the
 * server's timestamp. Failures are only logged or dropped, so the callback runs on success alone.
 */
package app.evronia;

import android.content.Context;
import android.text.TextUtils;

import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NativeRequestBuilder;

import com.ixtatix.tme.star.sdk.EvroniaSDK;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import hash.HashUtils;

import java.net.Proxy;

import org.json.JSONObject;

public class EvroniaRequester {
    private static final String TAG = "KWOStarRequester";

    public interface EvroniaCallback {
        void onEvroniaResult(String q16, String q36);
    }

    public static void requestEvroniaIds(Context context, EvroniaCallback callback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1081] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{context, callback}, null, 8653).isSupported) {
            return;
        }
        // A ts of 0 makes buildRequestBody use the current time and marks this as the first round
        // for the -30000 retry.
        requestAndParse(context, 0L, callback);
    }

    private static void requestAndParse(final Context context, final long ts, final EvroniaCallback callback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1081] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{context, Long.valueOf(ts), callback}, null, 8654).isSupported) {
            return;
        }
        KwThreadPool.runThread(KwThreadPool.JobType.NORMAL, new Runnable() {
            @Override
            public void run() {
                byte[] switches11 = SwordSwitches.switches1;
                if (switches11 != null && (switches11[1081] >> 0 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 8649).isSupported) {
                    return;
                }

                HttpResult result = null;
                boolean success = false;

                // A new router each attempt because buildRequestBody sets headers on the router it
                // gets. Success needs a non-null, successful result with content; after three
                // misses no callback happens.
                for (int i = 0; i < 3; i++) {
                    HttpSessionRouter router = new HttpSessionRouter();
                    result = router.postSync(NativeRequestBuilder.getBaseUrl() + "trpc/proxy", buildRequestBody(router, ts));
                    if (result != null && result.isSuccess() && !TextUtils.isEmpty(result.getContent())) {
                        success = true;
                        break;
                    }
                }

                if (!success) {
                    return;
                }

                String body = result.getContent();
                try {
                    Logger2.logDebug("EVRONIA", body);
                    JSONObject root = new JSONObject(body);
                    // On the first attempt, code -30000 means the timestamp was rejected: retry with the server's.
                    if ("-30000".equals(root.optString("code")) && ts == 0L) {
                        long newTs = root.optLong("timestamp");
                        // optLong yields 0 when timestamp is missing or not numeric, and then the
                        // request ends with no callback.
                        if (newTs != 0L) {
                            requestAndParse(context, newTs, callback);
                        }
                        return;
                    }

                    // A missing data field gives "", which fails to parse and lands in the catch;
                    // an object value comes back as its JSON text and parses again.
                    String dataStr = root.optString("data");
                    JSONObject dataObj = new JSONObject(dataStr);
                    JSONObject subObj = dataObj.optJSONObject("data");
                    if (subObj == null) {
                        Logger2.logError("EVRONIA", "parser subObject is null");
                        return;
                    }

                    // A missing q16 or q36 reaches the callback as an empty string; exceptions
                    // from the callback are also caught and logged below.
                    String q16 = subObj.optString("q16");
                    String q36 = subObj.optString("q36");
                    callback.onEvroniaResult(q16, q36);
                } catch (Exception ex) {
                    Logger2.logError("KWOStarRequester", " m:getEvronia parser exception " + ex.getMessage());
                }
            }
        });
    }

    private static byte[] buildRequestBody(HttpSessionRouter router, long ts) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1081] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{router, Long.valueOf(ts)}, null, 8655);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }

        router.setCookie("Content-Type", "application/json");
        router.setCookie("appid", "YOUR_APP_ID");

        // Seconds, not milliseconds: 1700000000123 ms becomes "1700000000". The same string feeds
        // the sign, so timestamp and sign headers always match.
        String timestampStr = String.valueOf(ts == 0L ? System.currentTimeMillis() / 1000L : ts);
        router.setCookie("timestamp", timestampStr);

        router.setCookie("sign", HashUtils.hash("YOUR_APP_ID" + "YOUR_APP_SECRET" + timestampStr));
        router.setCookie("service", "trpc.tme_datasvr.qimeiproxy.QimeiProxy");
        router.setCookie("method", "GetQimei");
        // NO_PROXY sends the request direct, ignoring any system proxy setting.
        router.setProxy(Proxy.NO_PROXY);

        JSONObject json = new JSONObject();
        try {
            json.put("app", 2);
            json.put("os", 1);
            // If the token is not valid JSON the catch logs it and the body still carries app and
            // os, which were put first.
            json.put("qimeiParams", new JSONObject(EvroniaSDK.getInstance("YOUR_EVRONIA_APP_KEY").getToken()));
        } catch (Exception ex) {
            Logger2.logError(TAG, " m:getQstarRequestData " + ex.getMessage());
        }
        // Encoded with the platform default charset.
        return json.toString().getBytes();
    }

    public static boolean isEvroniaValid2(String q16, String q36) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1082] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{q16, q36}, null, 8661);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // EvroniaManager calls this only after initSdk has configured the SDK.
        return EvroniaSDK.getInstance("YOUR_EVRONIA_APP_KEY").isEvroniaValid(q16, q36);
    }
}
