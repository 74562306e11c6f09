/*
 * Builds status results made of a string code, a message and optional data, and exports them as a
 * map or as Intent extras under the keys kw-code, kw-msg and kw-data. Each fixed-code factory
 * hands its code and message to ofCodeMessage, which calls the constructor; success instead uses
 * code "0" and message "success" and stores its argument as data. Each method other than the
 * constructor and setData first tests one bit of the shared SwordSwitches.switches1 array. When
 * that bit is set and SwordProxy reports isSupported, the method returns the proxy's result
 * instead of running its own body.
 */
package app.action;

import android.content.Intent;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

/**
 * Of the factories here, only success sets data, so results from every other factory carry a null
 * data field.
 */
public class AutoSdkResult {

    private String code;
    private String msg;
    /**
     * Optional payload. toMap leaves out kw-data while this is null, and neither writeToIntent nor
     * toString ever includes it.
     */
    private String data;

    /**
     * Leaves data null and stores code and msg as given, null included.
     */
    public AutoSdkResult(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static AutoSdkResult ofCode11() {
        byte[] switches1 = SwordSwitches.switches1;
        // The test reads bit 1 of byte 13: a byte of 0x02 gives 1, so the proxy is tried, while a
        // null array or a clear bit goes straight to the default result.
        if (switches1 != null && (switches1[13] >> 1 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(null, null, 106);
            // If the proxy does not report isSupported, its result is ignored and the method falls
            // through to its own body.
            if (_swiftInvokeResult.isSupported) {
                return (AutoSdkResult) _swiftInvokeResult.result;
            }
        }
        // Going through ofCodeMessage means that factory's own switch check also applies to this
        // result.
        return AutoSdkResult.ofCodeMessage("11", "已经是这个状态了");
    }

    public static AutoSdkResult ofCode27(String message) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[19] >> 6 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(message, null, 159);
            if (_swiftInvokeResult.isSupported) {
                return (AutoSdkResult) _swiftInvokeResult.result;
            }
        }
        // Only null is replaced by the default text; an empty string is kept as the message.
        if (message == null) {
            message = "数据异常";
        }
        return AutoSdkResult.ofCodeMessage("27", message);
    }

    public static AutoSdkResult ofCode10008() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[13] >> 7 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(null, null, 112);
            if (_swiftInvokeResult.isSupported) {
                return (AutoSdkResult) _swiftInvokeResult.result;
            }
        }
        return AutoSdkResult.ofCodeMessage("10008", "异步任务，请等待");
    }

    public static AutoSdkResult ofCode13() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[14] >> 2 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(null, null, 115);
            if (_swiftInvokeResult.isSupported) {
                return (AutoSdkResult) _swiftInvokeResult.result;
            }
        }
        return AutoSdkResult.ofCodeMessage("13", "已下载");
    }

    public static AutoSdkResult ofCode15() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[15] >> 3 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(null, null, 124);
            if (_swiftInvokeResult.isSupported) {
                return (AutoSdkResult) _swiftInvokeResult.result;
            }
        }
        return AutoSdkResult.ofCodeMessage("15", "下载中");
    }

    /**
     * Every fixed-code factory funnels into this method, so a proxy result returned here can stand
     * in for any of them.
     */
    public static AutoSdkResult ofCodeMessage(String code, String msg) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[10] >> 6 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyMoreArgs(new Object[]{code, msg}, null, 87);
            if (_swiftInvokeResult.isSupported) {
                return (AutoSdkResult) _swiftInvokeResult.result;
            }
        }
        return new AutoSdkResult(code, msg);
    }

    public static AutoSdkResult ofCode26(String data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[12] >> 1 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(data, null, 98);
            if (_swiftInvokeResult.isSupported) {
                return (AutoSdkResult) _swiftInvokeResult.result;
            }
        }
        // The argument becomes the message, not the data field, and the default text is used only
        // when it is null.
        if (data == null) {
            data = "非法参数";
        }
        return AutoSdkResult.ofCodeMessage("26", data);
    }

    public static AutoSdkResult ofCode21() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[11] >> 2 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(null, null, 91);
            if (_swiftInvokeResult.isSupported) {
                return (AutoSdkResult) _swiftInvokeResult.result;
            }
        }
        return AutoSdkResult.ofCodeMessage("21", "需要登录");
    }

    public static AutoSdkResult ofCode22() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[11] >> 6 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(null, null, 95);
            if (_swiftInvokeResult.isSupported) {
                return (AutoSdkResult) _swiftInvokeResult.result;
            }
        }
        return AutoSdkResult.ofCodeMessage("22", "需要VIP");
    }

    public static AutoSdkResult ofCode25() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[12] >> 7 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(null, null, 104);
            if (_swiftInvokeResult.isSupported) {
                return (AutoSdkResult) _swiftInvokeResult.result;
            }
        }
        return AutoSdkResult.ofCodeMessage("25", "没有数据");
    }

    public static AutoSdkResult ofCode33(String msg) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[20] >> 5 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(msg, null, 166);
            if (_swiftInvokeResult.isSupported) {
                return (AutoSdkResult) _swiftInvokeResult.result;
            }
        }
        // Also used by resultToMap to report a null result, with a message of its own.
        if (msg == null) {
            msg = "other error";
        }
        return AutoSdkResult.ofCodeMessage("33", msg);
    }

    public static AutoSdkResult ofCode24() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[17] >> 5 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(null, null, 142);
            if (_swiftInvokeResult.isSupported) {
                return (AutoSdkResult) _swiftInvokeResult.result;
            }
        }
        return AutoSdkResult.ofCodeMessage("24", "页面已经打开了");
    }

    public static AutoSdkResult successNoData() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[9] >> 5 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(null, null, 78);
            if (_swiftInvokeResult.isSupported) {
                return (AutoSdkResult) _swiftInvokeResult.result;
            }
        }
        // Passing null leaves data unset, so toMap returns only kw-code and kw-msg.
        return AutoSdkResult.success(null);
    }

    public static AutoSdkResult success(String msg) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[10] >> 1 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(msg, null, 82);
            if (_swiftInvokeResult.isSupported) {
                return (AutoSdkResult) _swiftInvokeResult.result;
            }
        }
        // The code is "0" and the message is "success" whatever the argument is; success("abc")
        // maps to kw-code=0, kw-msg=success, kw-data=abc.
        AutoSdkResult result = new AutoSdkResult("0", "success");
        result.setData(msg);
        return result;
    }

    public static Map<String, String> resultToMap(AutoSdkResult result) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[9] >> 0 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(result, null, 73);
            if (_swiftInvokeResult.isSupported) {
                return (Map) _swiftInvokeResult.result;
            }
        }
        // A null result is turned into a code-33 map, so callers always receive a map that carries
        // kw-code.
        if (result == null) {
            return AutoSdkResult.ofCode33("AutoSdkResult is null").toMap();
        }
        return result.toMap();
    }

    public void writeToIntent(Intent intent) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[6] >> 4 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(intent, this, 53);
            if (_swiftInvokeResult.isSupported) {
                return;
            }
        }
        // A null intent is skipped silently and nothing is written.
        if (intent == null) {
            return;
        }
        // Only code and message are written, under the same keys that toMap uses; data is not
        // copied to the intent.
        intent.putExtra("kw-code", this.code);
        intent.putExtra("kw-msg", this.msg);
    }

    public void setData(String data) {
        this.data = data;
    }

    public Map<String, String> toMap() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[5] >> 6 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(null, this, 47);
            if (_swiftInvokeResult.isSupported) {
                return (Map) _swiftInvokeResult.result;
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("kw-code", code);
        map.put("kw-msg", msg);
        // When data is null the key is left out entirely, so it is not present with a null value.
        if (data != null) {
            map.put("kw-data", data);
        }
        return map;
    }

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[0] >> 7 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(null, this, 8);
            if (_swiftInvokeResult.isSupported) {
                return (String) _swiftInvokeResult.result;
            }
        }
        // Data is left out of this text, even when it has been set.
        return
            "AutoSdkResult{" +
            "code='" + code + '\'' +
            ", msg='" + msg + '\'' +
            '}';
    }
}
