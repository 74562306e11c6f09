/*
 * A serializable record of one access right: a code where 0 means granted, a policy string, price,
 * ratio, discount, level, expiry and text fields. Ordering goes by code, highest first. The
 * policy, message and label getters store an empty or null value back as "", so those fields
 * change on a read.
 */
package cn.zenrevik.unkeep.vip.bean;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

public class AuthInfo implements Serializable, Comparable<AuthInfo> {

    /**
     * Code, level, ratio and discount start at -1, so an unset value differs from a real zero;
     * price and expireTime start at 0.
     */
    public AuthInfo() {
        this.code = -1;
        this.level = -1;
        this.ratio = -1.0d;
        this.discount = -1.0d;
    }

    private String policy;
    private int code;
    private String message;
    private String url;
    private double price;
    private double ratio;
    private int level;
    private long expireTime;
    private double discount;
    private String label;

    @Override
    public int compareTo(AuthInfo authInfo) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1930] >> 7 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(authInfo, this, 15448);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        // Higher codes sort first: with this code 2 and the other code 5, the result is 5 - 2 = 3,
        // placing this after the other. The int subtraction wraps when the difference leaves the
        // int range.
        return authInfo.getCode() - getCode();
    }

    public void setExpireTime(long j) {
        this.expireTime = j;
    }

    public void setCode(int i) {
        this.code = i;
    }

    public void setPrice(double d) {
        this.price = d;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setDiscount(double d) {
        this.discount = d;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setPolicy(String str) {
        this.policy = str;
    }

    public void setRatio(double d) {
        this.ratio = d;
    }

    public void setLevel(int i) {
        this.level = i;
    }

    public void setDescription(String description) {}

    /** The right's status is its code. */
    public void setStatus(int status) {
        this.code = status;
    }

    /** When the right was granted, in seconds: the expiry time as a double. */
    public double getRegisterTime() {
        return this.expireTime;
    }

    /** Clears the extra text named by key ("message", "url" or "label"). */
    public void clearExtra(String key) {
        // Unknown keys are ignored; after clearing, getMessage and getLabel return "" again
        // because of their empty check.
        if ("message".equals(key)) {
            this.message = null;
        } else if ("url".equals(key)) {
            this.url = null;
        } else if ("label".equals(key)) {
            this.label = null;
        }
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public int getCode() {
        return this.code;
    }

    public double getPrice() {
        return this.price;
    }

    public String getMessage() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1928] >> 4 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg((Object) null, this, 15429);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        // TextUtils.isEmpty is true for both null and "", so a null message is replaced by "" and
        // stored, and this path never returns null.
        if (TextUtils.isEmpty(this.message)) {
            this.message = "";
        }
        return this.message;
    }

    public String getUrl() {
        return this.url;
    }

    public double getDiscount() {
        return this.discount;
    }

    public String getLabel() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1926] >> 6 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg((Object) null, this, 15415);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        // Same normalisation as getMessage, applied to the label.
        if (TextUtils.isEmpty(this.label)) {
            this.label = "";
        }
        return this.label;
    }

    public String getPolicy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1927] >> 4 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg((Object) null, this, 15421);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        // Same normalisation for the policy; QualityAuthInfo compares the value this returns
        // against "vip", "song" and "album".
        if (TextUtils.isEmpty(this.policy)) {
            this.policy = "";
        }
        return this.policy;
    }

    public double getRatio() {
        return this.ratio;
    }

    public int getLevel() {
        return this.level;
    }

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1930] >> 4 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg((Object) null, this, 15445);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        // Fields are read directly and joined without separators: code 0, policy "vip" and message
        // "ok" give {policy:vip0ok}, and a null policy prints as "null".
        return "{policy:" + this.policy + "" + this.code + "" + this.message + "}";
    }
}
