package cn.zenrevik.kwmusiccar.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;

/**
 * The privacy agreement of the first start: until the user agrees, the app reads no device data
 * (carrier), and the start screen asks once more.
 */
public class CarModeUtils {

    private static final String KEY_AGREED = "key_privacy_agreed";

    /** The home page's title. */
    public static String homeTitle = "首页";
    public static final String servicePolicyUrl = NativeRequestBuilder.getBaseUrl() + "apps/agreement/service.html";

    private static Dialog privacyDialog;
    private static boolean showing;

    public interface PrivacyCallback {
        void onAgree();

        void onDisagree();
    }

    /** Whether the user agreed to the privacy policy. */
    public static boolean isEnabled() {
        return ConfigFacade.getBoolean("appconfig", KEY_AGREED, false);
    }

    /** The mode the app runs in, as the ad requests name it. */
    public static String getModeName() {
        return KwApp.isCarMode() ? "car" : "normal";
    }

    public static String getPrivacyPolicyUrl() {
        return NativeRequestBuilder.getBaseUrl() + "apps/agreement/privacy.html";
    }

    public static void setShowing(boolean show) {
        showing = show;
    }

    /**
     * Asks for the agreement unless it was given. Returns whether the dialog is shown (the callback
     * then hears the answer).
     */
    public static boolean showPrivacyDialog(Activity activity, final PrivacyCallback callback) {
        if (activity == null || isEnabled() || showing) {
            return false;
        }
        showing = true;
        privacyDialog = DialogUtils.showPrivacyDialog(activity, "用户协议与隐私政策",
                "欢迎使用！我们依照隐私政策保护您的个人信息，同意后开始使用全部功能。", "同意", "不同意",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogUtils.dismissDialog(dialog);
                        showing = false;
                        privacyDialog = null;
                        if (callback == null) {
                            return;
                        }
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            callback.onAgree();
                        } else {
                            callback.onDisagree();
                        }
                    }
                });
        privacyDialog.setCancelable(false);
        return true;
    }

    public static void release() {
        DialogUtils.dismissDialog(privacyDialog);
        privacyDialog = null;
        showing = false;
    }
}
