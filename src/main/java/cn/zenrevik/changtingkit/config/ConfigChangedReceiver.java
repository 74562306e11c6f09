/*
 * Reacts to a config-changed broadcast by logging the section and key it carries. It then hands
 * MessageCenter a CONFIG TypedListener whose call passes the pair to onValueSet on ob.
 */
package cn.zenrevik.changtingkit.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.SafeLogger;
import app.message.MessageCenter;
import app.message.MessageType;
import observer.KeyValueListener;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ConfigChangedReceiver extends BroadcastReceiver {
    private static final String SECTION_EXTRA = "section";
    private static final String KEY_EXTRA = "key";

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1349] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{context, intent}, this, 10796).isSupported) {
            return;
        }
        String action = intent.getAction();
        // Intents with any other action, including a null action, return here without logging.
        if (!"cn.zenrevik.tingshu.action.ConfigChanged".equals(action)) {
            return;
        }

        String section = intent.getStringExtra(SECTION_EXTRA);
        // A missing section becomes the empty string; key is passed on unchanged and may be null.
        if (null == section) {
            section = "";
        }

        final String key = intent.getStringExtra(KEY_EXTRA);
        SafeLogger.info("config-receiver", String.format("config changed: %s,%s", section, key));

        // Copied into a final local because the anonymous listener can only capture final or
        // effectively final variables.
        final String finalSection = section;
        MessageCenter.getInstance().subscribe(MessageType.CONFIG, new MessageCenter.TypedListener<KeyValueListener>() {
            @Override
            public void call() {
                byte[] innerSwitches = SwordSwitches.switches1;
                if (innerSwitches != null && (innerSwitches[1349] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 10794).isSupported) {
                    return;
                }
                ob.onValueSet(finalSection, key);
            }
        });
    }
}
