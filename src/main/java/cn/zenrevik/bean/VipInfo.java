/*
 * Holds a user's VIP state as user id, end time, timestamp, type and an isVip flag, and setVipInfo
 * copies part of that state from another instance.
 */
package cn.zenrevik.bean;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VipInfo extends ExtraBean{
    private String userId = "";
    private long endTime;
    private long timestamp;
    private int type;
    private boolean isVip;

    public static final int TYPE_NO_VIP = 0;
    public static final int TYPE_VIP = 0;
    public static final int TYPE_TEMP_VIP = 0;

    public long getEndTime() {
        return endTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Copies only type, endTime and isVip from info, while userId and timestamp keep their current
     * values; a null info leaves everything unchanged.
     */
    public void setVipInfo(VipInfo info){
        if(info == null){
            return;
        }
        this.type = info.type;
        this.endTime = info.endTime;
        this.isVip = info.isVip;
    }


    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1328] >> 7 & 1) > 0) {
            SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 10632);
            if (_ret.isSupported) return (String) _ret.result;
        }

        // isVip appears here though the class has no getter or setter for it, so setVipInfo is the
        // only method that changes it.
        return "type = " + type + ",endTime = " + endTime + ",isVip = " + isVip;
    }
}
