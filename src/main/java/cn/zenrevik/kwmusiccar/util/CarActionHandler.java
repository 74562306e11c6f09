/*
 * Handles car-side account actions delivered in a Bundle: handleAction reads the action string and
 * routes "bind" to bindAccount and "unbind" to unbindAccount, while isCarAction tests an intent
 * action against the fixed action name. Both account paths need a live MainActivity and check
 * UserInfoNative.isBound() first, so each only shows a toast when the account is already in the
 * requested state. Every method starts with a SwordSwitches bit test; when that bit is set and
 * SwordProxy reports the call supported, the method returns at once and its own body does not run.
 */
package cn.zenrevik.kwmusiccar.util;

import android.content.DialogInterface;
import android.os.Bundle;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.mod.userinfo.UserInfoNative;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CarActionHandler {
    private static final String logTag = "CarEntrance";

    /**
     * Shows the guide dialog only when an activity exists and no account is bound; with no
     * activity it does nothing, and with a bound account it only toasts that binding already
     * exists.
     */
    static void bindAccount() {
        byte[] swordFlags = SwordSwitches.switches1;
        if (swordFlags != null && (swordFlags[683] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, null, 5466).isSupported) {
            return;
        }
        MainActivity activity = MainActivity.getActivity();
        if (activity == null) {
            return;
        }
        if (UserInfoNative.isBound()) {
            ToastUtil.show("已绑定");
            return;
        }

        DialogUtils.showGuideDialog(activity);
    }

    public static void handleAction(Bundle extras) {
        byte[] swordFlags = SwordSwitches.switches1;
        if (swordFlags != null && (swordFlags[681] >> 2 & 1) > 0) {
            if (SwordProxy.proxyOneArg(extras, null, 5451).isSupported) {
                return;
            }
        }
        // A null Bundle is ignored before any key is read, so callers may pass intent extras
        // without checking them.
        if (extras == null) {
            return;
        }
        String action = extras.getString(actionKey);
        extras.getString(sourceKey);
        Logger2.log(logTag, "action : " + action);
        if (action == null) {
            return;
        }
        // Maps the action to 0 for "bind", 1 for "unbind" and -1 otherwise; the hash test is only
        // a quick filter and equals decides, so any other text, including different
        // capitalization, falls to the default branch and does nothing.
        int nIdx = (action.hashCode() == -840745386 && action.equals("unbind")) ? (byte) 1 : (action.hashCode() == 3023933 && action.equals("bind")) ? (byte) 0 : (byte) -1;
        switch (nIdx) {
            case 0:
                bindAccount();
                return;
            case 1:
                unbindAccount();
                return;
            default:
                return;
        }
    }

    public static boolean isCarAction(String action) {
        byte[] swordFlags = SwordSwitches.switches1;
        if (swordFlags != null && (swordFlags[680] >> 7 & 1) > 0) {
            SwordProxyResult
                    swordProxyResult = SwordProxy.proxyOneArg(action, null, 5448);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        // Calling equals on the constant makes a null action return false instead of throwing.
        return actionName.equals(action);
    }

    static void unbindAccount() {
        byte[] swordFlags = SwordSwitches.switches1;
        if (swordFlags != null && (swordFlags[683] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, null, 5472).isSupported) {
            return;
        }
        MainActivity activity = MainActivity.getActivity();
        if (activity == null) {
            return;
        }
        if (!UserInfoNative.isBound()) {
            ToastUtil.show("未绑定");
            return;
        }
        // Asks for confirmation before logging out; nothing changes until the positive button is
        // pressed.
        DialogUtils.showTwoButtonDialog(activity, "示例音乐提示", "是否确定退出登录？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                byte[] swordFlags = SwordSwitches.switches1;
                if (swordFlags != null && (swordFlags[679] >> 6 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{dialog, which}, this, 5439).isSupported) {
                    return;
                }
                dialog.dismiss();
                // Only the positive button logs out; the logout type is set before
                // UserInfoNative.logout() so it is already in place when logout runs.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    KwCarPlay.setLogoutType(1);
                    UserInfoNative.logout();
                }
            }
        });
    }

    private static final String actionName = "cn.zenrevik.music.car.actions";
    private static final String actionKey = "key_action";
    private static final String sourceKey = "source";
}
