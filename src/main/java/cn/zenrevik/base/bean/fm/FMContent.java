/*
 * Holds one FM program listing as a serializable bean whose private fields are read and written
 * only through plain getters and setters. Before building its own text, toString checks one bit of
 * the shared SwordSwitches.switches1 array and, when it is set, asks SwordProxy for a result,
 * returning that string if the proxy reports the call supported. No setter checks or copies its
 * argument, so null strings and any int value are stored as given.
 */
package cn.zenrevik.base.bean.fm;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

public class FMContent implements Serializable {

    private int categoryId;
    private String channelId;
    private String dateTimeText;
    private int listenerCount;/*收听人数*/
    private int locationId;/*地区*/
    private String programName;/*节目的名称*/
    /**
     * Stored as an int here, while FmInfo keeps a field of the same name as a String, so a value
     * moved between the two beans needs a conversion.
     */
    private int programCompere;/*主持人*/
    private String nameTitle;
    private String nameSuffix;
    private String url;/*链接*/
    private int programId;/*节目 id*/

    public int getCategoryId() {
        return categoryId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDateTimeText() {
        return dateTimeText;
    }

    /**
     * 收听人数
     */
    public int getListenerCount() {
        return listenerCount;
    }

    /**
     * 地区
     */
    public int getLocationId() {
        return locationId;
    }

    public String getNameTitle() {
        return nameTitle;
    }

    public String getNameSuffix() {
        return nameSuffix;
    }

    /**
     * 主持人
     */
    public int getProgramCompere() {
        return programCompere;
    }

    /**
     * 节目 id
     */
    public int getProgramId() {
        return programId;
    }

    /**
     * 节目的名称
     */
    public String getProgramName() {
        return programName;
    }

    /**
     * 链接
     */
    public String getUrl() {
        return url;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDateTimeText(String dateTimeText) {
        this.dateTimeText = dateTimeText;
    }

    /**
     * 收听人数
     */
    public void setListenerCount(int listenerCount) {
        this.listenerCount = listenerCount;
    }

    /**
     * 地区
     */
    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setNameTitle(String nameTitle) {
        this.nameTitle = nameTitle;
    }

    public void setNameSuffix(String nameSuffix) {
        this.nameSuffix = nameSuffix;
    }

    /**
     * 主持人
     */
    public void setProgramCompere(int programCompere) {
        this.programCompere = programCompere;
    }

    /**
     * 节目 id
     */
    public void setProgramId(int programId) {
        this.programId = programId;
    }

    /**
     * 节目的名称
     */
    public void setProgramName(String programName) {
        this.programName = programName;
    }

    /**
     * 链接
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Bit 4 of entry 1032 decides whether the proxy is tried, and the null check keeps
        // toString working when the switch array is unset. Example: an entry of 0x10 gives (0x10
        // >> 4) & 1 = 1, so the proxy is called.
        if (SwordSwitches.switches1 != null && (((long) SwordSwitches.switches1[1032] >> 4) & 1) > 0) {
            // The first argument is null because toString takes no parameters; only this instance
            // is handed to the proxy.
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 8261);
            // When the proxy does not handle the call, control falls through to the default text
            // below.
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        // Fields are concatenated directly, so null strings print as "null". nameTitle and
        // nameSuffix are joined with no separator into one name entry, and dateTimeText follows
        // the listener count without a label of its own.
        return "FMContent{" +
                "listenerCount=" + listenerCount +
                dateTimeText + '\'' +
                ", programName='" + programName + '\'' +
                ", locationId=" + locationId +
                ", name='" + nameTitle + nameSuffix + '\'' +
                ", programCompere=" + programCompere +
                ", categoryId=" + categoryId +
                ", url='" + url + '\'' +
                ", programId=" + programId +
                ", channelId='" + channelId + '\'' +
                '}';
    }
}
