/*
 * Describes one trial configuration: start and end times, guide button and text, guide duration
 * and frequency, id and name, status, trial durations and texts, type, version and VIP state.
 * Setters fill every field, but getters expose only the guide texts and the trial durations, texts
 * and type. toString can come from SwordProxy when bit 4 of switch byte 1040 is set. Otherwise it
 * prints all fifteen fields in declaration order.
 */
package app.pay.model;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Times, type, version and vipState are kept as raw strings with no parsing or validation.
 */
public class PaySwitchTryInfo {
    // 结束时间
    private String endTime;

    private String guideButton;

    /**
     * guideDuration and guideFrequency are only set and printed; nothing here fixes a unit for
     * them.
     */
    private int guideDuration;

    private int guideFrequency;

    private String guideText;

    private int id;

    private String name;

    /**
     * Stored as text alongside endTime, and no ordering between the two is enforced.
     */
    private String startTime;

    private int status;

    // 试听时长
    private int tryDuration;

    // 试听显示时长
    private int tryShowDuration;

    private String tryText;

    private String tryType;

    private String version;

    private String vipState;

    public String getGuideButton() {
        return guideButton;
    }

    public String getGuideText() {
        return guideText;
    }

    /**
     * Both duration getters return 0 until their setters are called.
     */
    public int getTryDuration() {
        return tryDuration;
    }

    public int getTryShowDuration() {
        return tryShowDuration;
    }

    public String getTryText() {
        return tryText;
    }

    public String getTryType() {
        return tryType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGuideButton(String guideButton) {
        this.guideButton = guideButton;
    }

    public void setGuideDuration(int guideDuration) {
        this.guideDuration = guideDuration;
    }

    public void setGuideFrequency(int guideFrequency) {
        this.guideFrequency = guideFrequency;
    }

    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTryDuration(int tryDuration) {
        this.tryDuration = tryDuration;
    }

    public void setTryShowDuration(int tryShowDuration) {
        this.tryShowDuration = tryShowDuration;
    }

    public void setTryText(String tryText) {
        this.tryText = tryText;
    }

    public void setTryType(String tryType) {
        this.tryType = tryType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVipState(String vipState) {
        this.vipState = vipState;
    }

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        // Uses proxy id 8325, and falls back to the local format when the proxy reports
        // isSupported false.
        if (switches1 != null && (switches1[1040] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8325);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // String fields are quoted and int fields are not. A null string prints as null inside its
        // quotes.
        return "PaySwitchTryInfo{" +
                "endTime='" + endTime + '\'' +
                ", guideButton='" + guideButton + '\'' +
                ", guideDuration=" + guideDuration +
                ", guideFrequency=" + guideFrequency +
                ", guideText='" + guideText + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", startTime='" + startTime + '\'' +
                ", status=" + status +
                ", tryDuration=" + tryDuration +
                ", tryShowDuration=" + tryShowDuration +
                ", tryText='" + tryText + '\'' +
                ", tryType='" + tryType + '\'' +
                ", version='" + version + '\'' +
                ", vipState='" + vipState + '\'' +
                '}';
    }
}
