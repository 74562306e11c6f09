/*
 * Opens WebPayActivity with the keyword url, but only in APK builds where the info carries a
 * Context; it returns true exactly when the activity is started.
 */
package cn.zenrevik.base.develop.keyword;

import android.content.Context;
import android.content.Intent;

import app.keyword.AbstractKeywordMatcher;
import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.unkeep.vip.web.WebPayActivity;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

final class VipPayHandler extends AbstractKeywordMatcher {

    @Override
    public boolean matches(KeywordInfo info) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1070] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(info, this, 8564);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        boolean result = false;

        Context context = null;
        if (AppInfoUtil.isApk()) {
            context = info.getContext();
        }

        // Without a context, such as an info built by KeywordDispatch, false is returned and
        // nothing is started.
        result = (context != null);
        if (result) {
            // Passes the keyword url, a fixed title and a boolean flag to the activity as extras
            // under these keys.
            Intent intent = new Intent(context, WebPayActivity.class);
            intent.putExtra("key_url", info.getUrl());
            intent.putExtra("key_title", "车载VIP");
            intent.putExtra("key_show_quesytion", true);
            context.startActivity(intent);
        }
        return result;
    }
}
