/*
 * Carries integer pay switches plus a status and a VIP state string, filled one setter at a time.
 * Getters exist for seven of the switches; the rest of the fields are only read back by toString.
 * toString first checks bit 1 of switch byte 1040 and may return a proxied string. Otherwise it
 * lists a fixed subset of the fields in declaration order.
 */
package app.pay.model;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PaySwitchInfo {
    /**
     * Switch values are stored exactly as given. The class gives no meaning to particular numbers
     * and does no range check.
     */
    private int payVipSuperSwitch;

    private int payContentDigestAlbumSwitch;

    private int payContentTingShuSwitch;

    private int payContentVipSwitch;

    private int payContentVinylSwitch;

    private int payContent501Switch;

    private int contentSwitch;

    private int payVipVehicleSwitch;

    private int payVipCustomSwitch;

    private int status;

    /**
     * vipState is only stored and printed. If it is never set, toString prints it as null inside
     * the quotes.
     */
    private String vipState;

    /**
     * The five switches from here down have both getters and setters but are left out of the
     * toString output.
     */
    private int payBarSwitch;

    private int payTingShuSwitch;

    private int payVinylVipSwitch;

    private int payTryVipSwitch;

    private int payVipAlbumSwitch;

    /**
     * Each getter returns the last value set, or 0 if its setter was never called.
     */
    public int getPayBarSwitch() {
        return payBarSwitch;
    }

    public int getPayTingShuSwitch() {
        return payTingShuSwitch;
    }

    public int getPayVinylVipSwitch() {
        return payVinylVipSwitch;
    }

    public int getPayTryVipSwitch() {
        return payTryVipSwitch;
    }

    public int getPayVipAlbumSwitch() {
        return payVipAlbumSwitch;
    }

    public int getPayContentDigestAlbumSwitch() {
        return payContentDigestAlbumSwitch;
    }

    public int getPayVipSuperSwitch() {
        return payVipSuperSwitch;
    }

    public void setPayBarSwitch(int payBarSwitch) {
        this.payBarSwitch = payBarSwitch;
    }

    public void setContentSwitch(int contentSwitch) {
        this.contentSwitch = contentSwitch;
    }

    public void setPayTingShuSwitch(int payTingShuSwitch) {
        this.payTingShuSwitch = payTingShuSwitch;
    }

    public void setPayVinylVipSwitch(int payVinylVipSwitch) {
        this.payVinylVipSwitch = payVinylVipSwitch;
    }

    public void setPayTryVipSwitch(int payTryVipSwitch) {
        this.payTryVipSwitch = payTryVipSwitch;
    }

    public void setPayVipAlbumSwitch(int payVipAlbumSwitch) {
        this.payVipAlbumSwitch = payVipAlbumSwitch;
    }

    public void setPayContent501Switch(int payContent501Switch) {
        this.payContent501Switch = payContent501Switch;
    }

    public void setPayContentDigestAlbumSwitch(int payContentDigestAlbumSwitch) {
        this.payContentDigestAlbumSwitch = payContentDigestAlbumSwitch;
    }

    public void setPayContentTingShuSwitch(int payContentTingShuSwitch) {
        this.payContentTingShuSwitch = payContentTingShuSwitch;
    }

    public void setPayContentVinylSwitch(int payContentVinylSwitch) {
        this.payContentVinylSwitch = payContentVinylSwitch;
    }

    public void setPayVipCustomSwitch(int payVipCustomSwitch) {
        this.payVipCustomSwitch = payVipCustomSwitch;
    }

    public void setPayVipSuperSwitch(int payVipSuperSwitch) {
        this.payVipSuperSwitch = payVipSuperSwitch;
    }

    public void setPayVipVehicleSwitch(int payVipVehicleSwitch) {
        this.payVipVehicleSwitch = payVipVehicleSwitch;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVipState(String vipState) {
        this.vipState = vipState;
    }

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        // When bit 1 of byte 1040 is set, SwordProxy id 8322 may supply the whole string. A null
        // switches1 array skips the check entirely.
        if (switches1 != null && (switches1[1040] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8322);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The local format covers the eleven fields declared above payBarSwitch, in declaration
        // order. Only vipState is quoted.
        return "PaySwitchInfo{" +
                "payVipSuperSwitch=" + payVipSuperSwitch +
                ", payContentDigestAlbumSwitch=" + payContentDigestAlbumSwitch +
                ", payContentTingShuSwitch=" + payContentTingShuSwitch +
                ", payContentVipSwitch=" + payContentVipSwitch +
                ", payContentVinylSwitch=" + payContentVinylSwitch +
                ", payContent501Switch=" + payContent501Switch +
                ", contentSwitch=" + contentSwitch +
                ", payVipVehicleSwitch=" + payVipVehicleSwitch +
                ", payVipCustomSwitch=" + payVipCustomSwitch +
                ", status=" + status +
                ", vipState='" + vipState + '\'' +
                '}';
    }
}
