/*
 * Holds the app's partner user type, loaded from the app config and refreshed from an HTTP answer.
 * A data.code of 0 or 1 becomes type 0 or 1, and any other code becomes -1. One instance, built in
 * the static initializer, serves as the HTTP listener. loadConfig fills its fields from config,
 * and onFinish parses the body, stores the type and hands MessageBus a subscriber under typeU that
 * calls onCodeError on ob. The error callbacks send -2 or onClose the same way, and the other
 * listener hooks forward to HttpListenerAdapter.
 */
package cn.zenrevik.mod.userinfo;

import player.callback.CloseListener;

import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.http.HttpListener;
import cn.zenrevik.base.http.HttpListenerAdapter;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.ok.Availability;
import cn.zenrevik.base.log.Logger3;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class UserTypeCallback implements HttpListener {
    private static final UserTypeCallback instance;

    /**
     * Stays -1 until loadConfig or a parsed answer sets 0 or 1; getPartnerType reads it without
     * locking.
     */
    private int partnerType = -1;

    private static final String logTag = UserTypeCallback.class.getSimpleName();
    private static final String partnerAppIdKey = "partner_app_id";
    private static final String partnerTypeKey = "partner_type";

    /**
     * Only loadConfig assigns this field.
     */
    private String oldAppId = null;

    private UserTypeCallback() {
    }

    public int getPartnerType() {
        return partnerType;
    }

    static {
        // Built eagerly when the class loads, so getInstance needs no synchronization.
        instance = new UserTypeCallback();
    }

    public static UserTypeCallback getInstance() {
        return instance;
    }

    public void loadConfig() {
        byte[] switches1 = SwordSwitches.switches1;
        // When bit 7 of byte 1527 of the switch table is set and SwordProxy reports the call as
        // supported, the proxy's handling stands in and the config is not read.
        if (switches1 != null && (switches1[1527] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 12224).isSupported) {
            return;
        }
        // A missing key keeps the type at -1.
        partnerType = ConfigFacade.getInt("appconfig", partnerTypeKey, -1);
        oldAppId = ConfigFacade.getString("appconfig", partnerAppIdKey, "");
        Logger3.e(logTag, "partnerType:" + partnerType + "  oldAppId:" + oldAppId);
    }

    @Override
    public void onFinish(Availability availability, HttpResult httpResult) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1530] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{availability, httpResult}, this, 12248).isSupported) {
            return;
        }

        String msg;
        int partnerUserType;
        String finalMsg;
        // A null or malformed body makes the JSONObject constructor throw, which ends in the -2
        // parse-failure report with partnerType unchanged.
        String result = httpResult.getBodyString();
        try {
            JSONObject data = new JSONObject(result);
            JSONObject resultObj = data.optJSONObject("data");
            if (resultObj != null) {
                partnerUserType = resultObj.optInt("code", -1);
                // The field is reset first, so the switch only needs to set the two valid values.
                partnerType = -1;

                // Any code other than 0 or 1 leaves the type at -1
                switch (partnerUserType) {
                    case 0:
                        partnerType = 0;
                        msg = "免费用户";
                        break;
                    case 1:
                        partnerType = 1;
                        msg = "付费用户";
                        break;
                    default:
                        msg = "无效用户";
                        break;
                }
                // Only an answer that has a data object is persisted; a -1 from an unknown code is
                // stored too, which overwrites an earlier 0 or 1.
                ConfigFacade.setInt("appconfig", partnerTypeKey, partnerType, false);
                // Copied into a variable that is assigned once, so the anonymous subscriber can
                // capture it.
                finalMsg = msg;
                MessageBus.getInstance().removeListener(MessageTypes.typeU, new MessageBus.TypedSubscriber<CloseListener>() {
                    @Override
                    public void call() {
                        byte[] switches11 = SwordSwitches.switches1;
                        if (switches11 != null && (switches11[1525] >> 0 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 12201).isSupported) {
                            return;
                        }
                        // Reads the partnerType field at the moment call runs, not the value
                        // parsed above.
                        ob.onCodeError(partnerType, finalMsg);
                    }
                });
            } else {
                // Without a data object the field drops to -1, but the stored config keeps its
                // earlier value.
                partnerType = -1;
                MessageBus.getInstance().removeListener(MessageTypes.typeU, new MessageBus.TypedSubscriber<CloseListener>() {
                    @Override
                    public void call() {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[1524] >> 4 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 12197).isSupported) {
                            return;
                        }
                        ob.onCodeError(-1, "无效用户");
                    }
                });
            }
        } catch (Exception e) {
            MessageBus.getInstance().removeListener(MessageTypes.typeU, new MessageBus.TypedSubscriber<CloseListener>() {
                @Override
                public void call() {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[1524] >> 5 & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 12198).isSupported) {
                        return;
                    }
                    // -2 marks a parse failure and sets it apart from the -1 of an invalid user.
                    ob.onCodeError(-2, "解析失败");
                }
            });
        }
    }

    @Override
    public void onSuccess2(Availability availability, HttpResult httpResult) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1533] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{availability, httpResult}, this, 12269).isSupported) {
            return;
        }

        MessageBus.getInstance().removeListener(MessageTypes.typeU, new MessageBus.TypedSubscriber<CloseListener>() {
            @Override
            public void call() {
                byte[] switches11 = SwordSwitches.switches1;
                if (switches11 != null && (switches11[1525] >> 3 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 12204).isSupported) {
                    return;
                }
                // A result with code 500 and description "timeout" gives the message
                // 请求失败：500-timeout.
                ob.onCodeError(-2, "请求失败：" + httpResult.code + "-" + httpResult.errorDescription);
            }
        });
    }

    @Override
    public void onStart(Availability availability) {
        // Start, progress, headers and I/O failure are all handed to HttpListenerAdapter helpers
        // together with this listener.
        HttpListenerAdapter.onStart(this, availability);
    }

    @Override
    public void onStatusError(Availability availability, int i, HttpResult httpResult) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1530] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{availability, i, httpResult}, this, 12241).isSupported) {
            return;
        }

        MessageBus.getInstance().removeListener(MessageTypes.typeU, new MessageBus.TypedSubscriber<CloseListener>() {
            @Override
            public void call() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1524] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 12194).isSupported) {
                    return;
                }
                // A status error closes through ob instead of sending a code.
                ob.onClose();
            }
        });
    }

    @Override
    public boolean isCancelled() {
        // Returns whatever HttpListenerAdapter.shouldRetry gives for this listener.
        return HttpListenerAdapter.shouldRetry(this);
    }

    @Override
    public void onProgress(Availability availability, long done, long total) {
        HttpListenerAdapter.onUploadProgress(this, availability, done, total);
    }

    @Override
    public void onResponse(Call httpCall, Response httpResponse) {
        HttpListenerAdapter.onResponseHeaders(this, httpCall, httpResponse);
    }

    /**
     * Body chunks are ignored; onFinish reads the whole body as a string.
     */
    @Override
    public void onChunk(Availability availability, int i, int i2, byte[] bs, int i3) {
    }

    @Override
    public void onNetworkFailure(Call httpCall, IOException e) {
        HttpListenerAdapter.onIoFailure(this, httpCall, e);
    }

    @Override
    public void onCacheHit(Availability availability, HttpResult httpResult) {
        // The cached result is handed to HttpListenerAdapter.onResponse together with this
        // listener.
        HttpListenerAdapter.onResponse(this, availability, httpResult);
    }
}
