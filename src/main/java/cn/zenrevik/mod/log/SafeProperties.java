/*
 * A Properties subclass with no default table, whose setProperty stores a null value as the text
 * "null" instead of passing null on to the underlying table.
 */
package cn.zenrevik.mod.log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Properties;

public class SafeProperties extends Properties {
    public SafeProperties() {
        // Passing null leaves the defaults table empty, so a missed lookup returns null instead of
        // falling back to defaults.
        super(null);
    }

    @Override
    public synchronized Object setProperty(String key, String value) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[727] >> 0 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{key, value}, this, 5817);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
        }
        // Properties rejects null values with a NullPointerException, so null is replaced by the
        // text; a null key still throws.
        if (value == null) {
            value = "null";
        }
        return super.setProperty(key, value);
    }
}
