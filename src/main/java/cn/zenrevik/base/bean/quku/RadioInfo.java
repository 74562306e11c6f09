/*
 * Stores a radio entry's level under the base type string "radio" and passes a text to
 * StringUtils.parse, ignoring the parse outcome.
 */
package cn.zenrevik.base.bean.quku;

import android.text.TextUtils;

import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RadioInfo extends BaseQukuItem {
    /**
     * Set to 0 by the constructor and changed only through setRadioLevel.
     */
    private int radioLevel;

    public RadioInfo() {
        super("radio");
        this.radioLevel = 0;
    }

    public int getRadioLevel() {
        return this.radioLevel;
    }

    public void setRadioLevel(int radioLevel) {
        this.radioLevel = radioLevel;
    }

    /**
     * The title argument is not stored by this class.
     */
    public void setTitle(String title) {
    }

    public void processInfo(String info) {
        byte[] switches = SwordSwitches.switches1;
        // When switches1 exists, bit 6 of entry 1039 is set and SwordProxy reports call 8319 as
        // supported, the local parse is skipped.
        if (switches != null && ((switches[1039] >> 6) & 1) > 0 && SwordProxy.proxyOneArg(info, this, 8319).isSupported) {
            return;
        }
        // Null or empty text skips parsing, and a parse exception does not reach the caller.
        if (!TextUtils.isEmpty(info)) {
            try {
                StringUtils.parse(info);
            } catch (Exception e) {
            }
        }
    }
}
