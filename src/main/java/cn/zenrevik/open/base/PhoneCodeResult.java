/*
 * Holds the status, tm and message of a phone-code reply, filled through setters and read back
 * through the getters, isSuccess and toString.
 */
package cn.zenrevik.open.base;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PhoneCodeResult {
    private int status;
    private String tm;
    private String message;

    public String getMessage() {
        return this.message;
    }

    public String getTm() {
        return this.tm;
    }

    /**
     * Success means status is exactly 200. A new object has status 0 and reports false until
     * setStatus is called.
     */
    public boolean isSuccess() {
        return this.status == 200;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    @Override
    public String toString() {
        byte[] switches = SwordSwitches.switches1;
        // toString uses the same gate as the enums: when bit 4 of byte 1570 is set and the proxy
        // result is supported, that result overrides the built text.
        if (switches != null && ((switches[1570] >> 4) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12565);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Example: status 200, tm null and message "ok" give PhoneCodeResult{status=200,
        // tm='null', message='ok'}; null fields print as null inside the quotes.
        StringBuilder sb = new StringBuilder();
        sb.append("PhoneCodeResult{status=");
        sb.append(this.status);
        sb.append(", tm='");
        sb.append(this.tm);
        sb.append('\'');
        sb.append(", message='");
        sb.append(this.message);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
