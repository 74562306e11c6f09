/*
 * Holds an FM program together with its timestamp and the NextProgram that follows it, as a
 * serializable bean that is filled only through setters. No getters are declared, so values leave
 * the object only through toString or serialization. toString first tests a bit of
 * SwordSwitches.switches1 and lets SwordProxy supply the text when it reports the call supported;
 * otherwise it concatenates every field.
 */
package cn.zenrevik.base.bean.fm;

import program.NextProgram;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

public class FmInfo implements Serializable {

    /**
     * Boxed Long, so it can stay null, and it then prints as null in toString.
     */
    private Long dateTime;
    private String nameTitle;
    private String channelId;
    private int categoryId;
    private String dateTimeText;
    private String programName;/*节目名*/
    private int locationId;/*地区*/
    private String programCompere;/*主持人*/
    private String nameSuffix;
    private String url;
    private int programId;/*节目 id*/
    private int listenerCount;/*接听人数*/
    /**
     * Held by reference and printed through its own toString. Serializing this bean also
     * serializes this object, which fails with NotSerializableException if a non-null NextProgram
     * is not Serializable.
     */
    private NextProgram nextProgram;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }

    public void setDateTimeText(String dateTimeText) {
        this.dateTimeText = dateTimeText;
    }

    public void setListenerCount(int listenerCount) {
        this.listenerCount = listenerCount;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setNameTitle(String nameTitle) {
        this.nameTitle = nameTitle;
    }

    public void setNextProgram(NextProgram nextProgram) {
        this.nextProgram = nextProgram;
    }

    public void setNameSuffix(String nameSuffix) {
        this.nameSuffix = nameSuffix;
    }

    public void setProgramCompere(String programCompere) {
        this.programCompere = programCompere;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Follows the same switch check as the other beans, here reading bit 4 of entry 1033.
        if (SwordSwitches.switches1 != null && (((long) SwordSwitches.switches1[1033] >> 4) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 8269);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        // dateTime is a number but is printed between quotes. A null nextProgram prints as null.
        return "FmInfo{" +
                "dateTime='" + dateTime + '\'' +
                ", listenerCount=" + listenerCount +
                dateTimeText + '\'' +
                ", programName='" + programName + '\'' +
                ", locationId=" + locationId +
                ", name='" + nameTitle + nameSuffix + '\'' +
                ", programCompere=" + programCompere +
                ", categoryId=" + categoryId +
                ", url='" + url + '\'' +
                ", programId=" + programId +
                ", channelId='" + channelId + '\'' +
                ", nextProgram=" + nextProgram +
                '}';
    }
}
