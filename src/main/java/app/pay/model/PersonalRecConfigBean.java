/*
 * Holds a recommendation entry's id, type, title, subtitle and date through plain accessors.
 * toString prints id, type, title and subtitle unless a switch bit routes it to SwordProxy.
 */
package app.pay.model;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PersonalRecConfigBean {
    private int id;
    private int type;
    private String title;
    private String subTitle;
    private String date;
    
    /**
     * id has only a setter, and toString is the only place that reads it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 5 of switch byte 1039 with proxy id 8318 controls whether the proxied string
        // replaces the local one.
        if (switches1 != null && (switches1[1039] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8318);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "PersonalRecConfigBean{" +
                "id=" + id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                '}';
    }

    public String getDate() {
        return date;
    }
}
