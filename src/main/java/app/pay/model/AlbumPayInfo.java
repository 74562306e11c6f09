/*
 * Holds an album's pay status, price and VIP flag through plain accessors. When a runtime switch
 * bit is on, toString can be replaced by a proxied result; otherwise it prints only the price.
 */
package app.pay.model;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AlbumPayInfo {
    private int status;
    private double price;
    private boolean vip;

    public int getStatus() {
        return status;
    }

    public boolean getVip() {
        return vip;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 7 of switch byte 1032 routes toString through SwordProxy with id 8264. The proxy's
        // string is used only when it reports isSupported; otherwise the local format below
        // applies.
        if (switches1 != null && (switches1[1032] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8264);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Status and vip are not part of this text.
        return "AlbumPayInfo{" +
                "price=" + price +
                '}';
    }
}
