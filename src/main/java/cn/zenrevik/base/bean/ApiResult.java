/*
 * Wraps the outcome of a call: a success flag, an integer code, a message, a typed payload, an
 * extra string and the HttpResult it came from. A new instance starts as code 0, message "success"
 * and success true, and callers then change it through the setters. isOk looks only at code, so
 * setSuccess(false) on its own still leaves isOk true.
 */
package cn.zenrevik.base.bean;

import cn.zenrevik.base.http.HttpResult;
import loader.LibraryLoader;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ApiResult<T> {

    private boolean success;
    private int code = 0;
    private String message;

    private T data;
    private String extra;

    private HttpResult httpResult;

    static {
        // The nine load calls run once, when the class is first initialized, so they finish before
        // the first instance is built.
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    {
         // Runs before every constructor body, so each instance starts with these values, even
         // when built with the default constructor.
         code = 0;
         message = "success";
         success = true;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getExtra() {
        return extra;
    }

    public HttpResult getHttpResult() {
        return httpResult;
    }

    public String getMessage() {
        return message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setHttpResult(HttpResult httpResult) {
        this.httpResult = httpResult;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isOk() {
        return code == 0;
    }

    @Override
    public String toString() {
        // hotfix hook may supply the result instead
        byte[] switches = SwordSwitches.switches1;
        // Bit 1 of switch byte 1017 gates the hook; when that bit is clear or the hook declines,
        // the fallback string below is used.
        if (switches != null && ((switches[1017] >> 1) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8138);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // For a fresh instance this gives "code: 0 message: success extra: null"; data and
        // httpResult are left out.
        return "code: " + this.code + " message: " + this.message + " extra: " + this.extra;
    }
}
