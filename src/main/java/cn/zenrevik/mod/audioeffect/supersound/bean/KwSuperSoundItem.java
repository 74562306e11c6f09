/*
 * Serializable holder for one sound-effect entry with public fields, whose toString lists every
 * field unless SwordProxy supplies the text.
 */
package cn.zenrevik.mod.audioeffect.supersound.bean;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

public class KwSuperSoundItem implements Serializable {
    public String desc;
    public int id;
    public String iconUrl;
    public String imageUrl;
    public String name;
    public int typeId;

    public String toString() {
        byte[] switches = SwordSwitches.switches1;
        // When the switches array exists and bit 4 of entry 1456 is set, SwordProxy is asked
        // first. A supported result replaces the text; otherwise the field dump below is returned.
        if (switches != null && ((switches[1456] >> 4) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 11653);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "KwSuperSoundItem{id=" + this.id + ", name='" + this.name + "', typeId=" + this.typeId + ", desc='" + this.desc + "', iconUrl='" + this.iconUrl + "', imageUrl='" + this.imageUrl + "'}";
    }
}
