package cn.zenrevik.unkeep.mod.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.unkeep.mod.userinfo.vip.VipStateManager;

/**
 * Opens a pay page: the page's url gets the signed-in user's uid and session (or the temporary
 * no-login pay user's) so the pay server knows whom the purchase is for.
 */
public class PayPageLauncher {

    public void launch(Activity context, Intent intent, String url) {
        if (context == null || intent == null) {
            return;
        }
        intent.putExtra("key_url", withUser(url));
        context.startActivity(intent);
    }

    static String withUser(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        UserInfoManager manager = UserInfoManager.getInstance();
        UserInfo info = manager.isLogin() ? manager.getUserInfo() : VipStateManager.getVipUserInfo();
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (info != null) {
            builder.appendQueryParameter("uid", String.valueOf(info.getLoginType()));
            builder.appendQueryParameter("sid", info.getToken() == null ? "" : info.getToken());
        }
        return builder.build().toString();
    }
}
