/*
 * Pairs a region id with its name in a serializable bean with plain accessors. Its toString may be
 * replaced by the SwordProxy result when bit 4 of SwordSwitches.switches1[1031] is set.
 */
package cn.zenrevik.base.bean.fm;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

public class Location implements Serializable {
    /*地区id*/
    private Integer locationId;
    /*地区名称*/
    private String name;

    /**
     * 地区id
     */
    public Integer getLocationId() {
        return locationId;
    }

    /**
     * 地区名称
     */
    public String getName() {
        return name;
    }

    /**
     * 地区id
     */
    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    /**
     * 地区名称
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Without the switch bit, or when the proxy declines, the fixed two-field text below is
        // returned.
        if (SwordSwitches.switches1 != null && (((long) SwordSwitches.switches1[1031] >> 4) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 8253);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        return "Location{" +
                "locationId=" + locationId +
                ", name='" + name + '\'' +
                '}';
    }
}
