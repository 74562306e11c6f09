/*
 * Stores test host mappings in app config from a "###host" keyword. The text after the prefix is
 * split on commas and semicolons into key and value pairs and saved as JSON under "test_host"; an
 * empty remainder clears that key. Both branches show a message through Logger2 saying the change
 * applies after restart.
 */
package cn.zenrevik.base.develop.keyword;

import app.keyword.AbstractKeywordMatcher;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class TestHostHandler extends AbstractKeywordMatcher {

    @Override
    public boolean matches(KeywordInfo info) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1070] >> 0 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(info, this, 8561);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Non-APK builds return false without touching config.
        return AppInfoUtil.isApk() ? applyTestHosts(info.getUrl()) : false;
    }

    private boolean applyTestHosts(String url) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1070] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(url, this, 8565);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // replace removes every occurrence of the prefix, not only the leading one.
        String val = url.replace("###host", "");

        try {
            if (StringUtils.isNotEmpty(val)) {
                String[] hosts = val.split("[,;]");

                Map<String, String> map = new HashMap();
                for (int i = 0; i < hosts.length; i++) {
                    if (StringUtils.isNotEmpty(hosts[i])) {
                        // ++i takes the next element as the value and the loop's i++ then steps
                        // past it; an odd number of elements makes hosts[++i] throw, which the
                        // catch turns into false before anything is saved.
                        map.put(hosts[i], hosts[++i]);
                    }
                }
                JSONObject hostJson = new JSONObject(map);
                ConfigFacade.setString("appconfig", "test_host", hostJson.toString(), true);
                Logger2.show("配置host成功,重启后生效");
            } else {
                ConfigFacade.setString("appconfig", "test_host", "", true);
                Logger2.show("清除host成功,重启后生效");
            }

        } catch (Exception e) {
            // Any exception, from pairing, JSON building or saving, returns false.
            return false;
        }
        return true;
    }
}
