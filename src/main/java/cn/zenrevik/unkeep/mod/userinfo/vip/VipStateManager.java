package cn.zenrevik.unkeep.mod.userinfo.vip;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoManager;
import cn.zenrevik.unkeep.vip.charge.LyricsTask;
import cn.zenrevik.unkeep.vip.charge.VipBindTask;

/**
 * The VIP state around the account: the temporary user that a VIP bought without login belongs
 * to (NologinPayMgr stores its uid and session), binding that VIP to the signed-in account, the
 * expiry of the VIP and the one-time VIP guide.
 */
public class VipStateManager {

    /** The temporary (no-login) pay user, or null when there is none. */
    public static UserInfo getVipUserInfo() {
        int uid = ConfigFacade.getInt("", "temporary_pay_uid", 0);
        if (uid <= 0) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.setLoginType(uid);
        info.setToken(ConfigFacade.getString("", "temporary_pay_sid", ""));
        return info;
    }

    /** A VIP that was had (an end time is stored) and has ended. */
    public static boolean isVipExpired() {
        long end = ConfigFacade.getLong("vip", "key_vip_end_time", 0);
        return end > 0 && end * 1000 <= System.currentTimeMillis();
    }

    /** The VIP guide is shown once, to a signed-in user who is not VIP. */
    public static boolean needShowGuide() {
        if (!UserInfoNative.isLogin() || UserInfoNative.isVip()
                || ConfigFacade.getBoolean("vip", "key_vip_guide_shown", false)) {
            return false;
        }
        ConfigFacade.setBoolean("vip", "key_vip_guide_shown", true, false);
        return true;
    }

    /** Binds the temporary user's VIP to the signed-in account, then re-reads the user. */
    public static void startBind() {
        final UserInfo temp = getVipUserInfo();
        UserInfoManager manager = UserInfoManager.getInstance();
        if (temp == null || !manager.isLogin()) {
            ToastUtil.show("绑定失败");
            return;
        }
        UserInfo user = manager.getUserInfo();
        VipBindTask task = new VipBindTask(String.valueOf(user.getLoginType()), user.getToken(),
                String.valueOf(temp.getLoginType()), "nologin", new LyricsTask() {
                    @Override
                    public void onBindStart() {
                    }

                    @Override
                    public void onBindSuccess() {
                        ConfigFacade.setInt("", "temporary_pay_uid", 0, false);
                        ConfigFacade.setString("", "temporary_pay_sid", "", false);
                        ToastUtil.show("绑定成功");
                        UserInfoNative.refresh();
                    }

                    @Override
                    public void onBindFailed() {
                        ToastUtil.show("绑定失败");
                    }
                });
        KwThreadPool.runThread(KwThreadPool.JobType.NET, task);
    }
}
