/*
 * Fetches a temporary user identity for paying without login. requestTempUserInfo builds a URL on
 * the caller thread, then makes a synchronous HTTP call with a 10 second timeout on a network pool
 * thread. It decodes the body and passes it to parseResult, which stores vid and vSid in config on
 * "succ" and then tells the listener. Each failure path calls onFail with the same orderId, so a
 * caller can match the reply to its order. Each method first checks a switch bit and can return a
 * proxied result instead.
 */
package cn.zenrevik.unkeep.mod.vip.nologin;

import android.text.TextUtils;

import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.base.util.ResponseDecoder;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public class NologinPayMgr {
    private static final String TAG = "NologinPayMgr";

    /**
     * Created on the first getInstance call that the proxy doesn't answer.
     */
    private static NologinPayMgr instance = null;

    public static NologinPayMgr getInstance() {
        byte[] switches = SwordSwitches.switches1;
        // When the proxy answers, its result is returned as the instance and this field stays
        // unchanged.
        if (switches != null && (switches[1848] >> 3 & 1) > 0) {
            SwordProxyResult _ret = SwordProxy.proxyOneArg(null, null, 14788);
            if (_ret.isSupported) {
                return (NologinPayMgr) _ret.result;
            }
        }
        if (instance == null) {
            instance = new NologinPayMgr();
        }
        return instance;
    }

    /**
     * Returns at once; callbacks then come on the pool thread, not the caller's, and orderId is
     * passed back unchanged. With a null listener, failures are only logged.
     */
    public void requestTempUserInfo(final PayResultListener listener, final String orderId) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1849] >> 1 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{listener, orderId}, this, 14794).isSupported) {
            return;
        }
        final String url = NativeRequestBuilder.buildTempUserInfoUrl();
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1847] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14783).isSupported) {
                    return;
                }
                HttpSessionRouter sessionRouter = new HttpSessionRouter();
                // 10 * 1000L is 10000 ms.
                sessionRouter.setTimeout(10 * 1000L);
                HttpResult result = sessionRouter.getSyncResult(url);
                // Three outcomes: a success with a body is decoded and parsed; a success with an
                // empty body fails; a null or unsuccessful result fails, and the log reads "is
                // null" or "false".
                if (result != null && result.isSuccess()) {
                    String data = result.getContent();
                    if (TextUtils.isEmpty(data)) {
                        StringBuilder failMsgSb = new StringBuilder();
                        failMsgSb.append("toGetTempUserInfo failed data is empty");
                        Logger2.log(TAG, failMsgSb.toString());
                        if (listener == null) {
                            Logger2.log(TAG, "toGetTempUserInfo callback fail, listener is null");
                        } else {
                            listener.onFail(orderId);
                        }
                        return;
                    }
                    // The body is decoded before parsing, so parseResult receives the decoded
                    // text, not the raw response.
                    data = ResponseDecoder.decode(data);
                    parseResult(listener, orderId, data);
                } else {
                    StringBuilder failMsgSb = new StringBuilder();
                    failMsgSb.append("toGetTempUserInfo failed result ");
                    failMsgSb.append(result == null ? "is null" : result.isSuccess());
                    Logger2.log(TAG, failMsgSb.toString());
                    if (listener == null) {
                        Logger2.log(TAG, "toGetTempUserInfo callback fail, listener is null");
                    } else {
                        listener.onFail(orderId);
                    }
                }
            }
        });
    }

    /**
     * Branches on "result": "fail" calls onFail; "succ" stores the ids and calls onSuccess; any
     * other value, including a missing field (optString gives ""), is logged and fails. Malformed
     * JSON throws into the catch, which also fails, so a non-null listener gets one callback per
     * call.
     */
    private void parseResult(PayResultListener listener, String orderId, String result) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1849] >> 6 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{listener, orderId, result}, this, 14799).isSupported) {
            return;
        }
        if (listener == null) {
            Logger2.log(TAG, "parseResult cancel, listener is null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.optString("result");
            if ("fail".equals(status)) {
                jsonObject.optString("status");
                listener.onFail(orderId);
                return;
            }
            if ("succ".equals(status)) {
                // A missing vid reads as 0 and a missing vSid as "", and both are stored anyway.
                int vId = jsonObject.optInt("vid");
                String vSid = jsonObject.optString("vSid");
                // The ids are stored before onSuccess, so the listener can read them from config
                // at once.
                ConfigFacade.setInt("", "temporary_pay_uid", vId, false);
                ConfigFacade.setString("", "temporary_pay_sid", vSid, false);
                listener.onSuccess(orderId);
                return;
            }
            Logger3.log(TAG, "获取虚拟id解析异常：" + result);
            listener.onFail(orderId);
        } catch (Exception e) {
            Logger2.d(TAG, "parse result exception " + e.getMessage());
            e.printStackTrace();
            listener.onFail(orderId);
        }
    }


    /**
     * Both callbacks receive the orderId given to requestTempUserInfo and run on the pool thread.
     */
    public interface PayResultListener {
        public void onSuccess(String orderId);

        public void onFail(String orderId);
    }

}
