/*
 * Holds an immutable pair of longs that compares by value, with equality and hashing over both
 * fields and a clone that logs and returns null on failure.
 */
package cn.zenrevik.unkeep.base.bean;

import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class Sign implements Cloneable {
    private static final String TAG = "Sign";
    public final long first;
    public final long second;

    public Sign() {
        this.first = 0;
        this.second = 0;
    }

    public Sign(long firstVal, long secondVal) {
        this.first = firstVal;
        this.second = secondVal;
    }

    @Override
    public Sign clone() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1730] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 13847);
            if (result.isSupported) {
                return (Sign) result.result;
            }
        }
        // Any exception from the superclass clone is logged and turned into a null return, so
        // callers must handle null.
        try {
            return (Sign) super.clone();
        } catch (Exception e) {
            Logger2.error(TAG, " m:clone ", e);
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && (obj instanceof Sign)) {
            Sign sign = (Sign) obj;
            if (sign.first == this.first && sign.second == this.second) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The sum is cut to its low 32 bits; swapped pairs such as (1, 2) and (2, 1) share hash 3
        // yet are unequal, which equals permits.
        return (int) (this.first + this.second);
    }
}
