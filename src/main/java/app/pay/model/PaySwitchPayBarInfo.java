/*
 * Holds the text, icon, name, tag and color for a pay bar, each set separately and read back
 * through getters. toString may be replaced by a proxied string when a switch bit is on; otherwise
 * it shows four of the six stored strings.
 */
package app.pay.model;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Every getter returns the field as last set, or null if it was never set.
 */
public class PaySwitchPayBarInfo {
    private String backendText;
    private String frontText;
    private String icon;
    private String name;
    private String payBarTag;
    private String payBarColor;

    public String getBackendText() {
        return backendText;
    }

    public String getFrontText() {
        return frontText;
    }

    public String getIcon() {
        return icon;
    }

    public String getPayBarTag() {
        return payBarTag;
    }

    public String getPayBarColor() {
        return payBarColor;
    }

    public void setBackendText(String backendText) {
        this.backendText = backendText;
    }

    public void setFrontText(String frontText) {
        this.frontText = frontText;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setReserveTime(long reserveTime) {

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayBarTag(String payBarTag) {
        this.payBarTag = payBarTag;
    }

    public void setPayBarLevel(int payBarLevel) {

    }

    public void setPayBarColor(String payBarColor) {
        this.payBarColor = payBarColor;
    }

    public void setReserveText(String reserveText) {

    }

    public void setReserveFlag(int reserveFlag) {

    }

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 7 of switch byte 1039 together with proxy id 8320 controls whether the replacement
        // string is used.
        if (switches1 != null && (switches1[1039] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8320);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // payBarTag and payBarColor are not printed. A null field prints as null inside its
        // quotes.
        return "PaySwitchPayBarInfo{" +
                "backendText='" + backendText + '\'' +
                ", frontText='" + frontText + '\'' +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
