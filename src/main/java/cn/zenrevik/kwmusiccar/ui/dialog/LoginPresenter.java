package cn.zenrevik.kwmusiccar.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.messaging.MessageBus;

import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.kwmusiccar.ui.WebPayActivity;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.base.PhoneCodeResult;
import cn.zenrevik.unkeep.base.utils.PhoneCodeParser;

import java.nio.charset.StandardCharsets;

/**
 * The sign-in form's actions (MobileLoginDialog): the form checks its own fields, then the
 * sign-in service answers through the dialog's login listener.
 */
public class LoginPresenter {

    private final MobileLoginDialog dialog;

    public LoginPresenter(MobileLoginDialog dialog) {
        this.dialog = dialog;
    }

    public void login() {
        String phone = dialog.getPhone();
        String code = dialog.getCode();
        if (TextUtils.isEmpty(phone)) {
            dialog.showHint("请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            dialog.showHint("请输入验证码");
        } else if (!dialog.isAgreed()) {
            dialog.showHint("请先阅读并同意用户协议和隐私政策");
        } else {
            UserInfoNative.login(phone, code);
        }
    }

    /** Asks the sign-in service to send a code to the phone, and shows its answer. */
    public void getVerifyCode() {
        final String phone = dialog.getPhone();
        if (TextUtils.isEmpty(phone)) {
            dialog.showHint("请输入手机号");
            return;
        }
        KwThreadPool.runJob(KwThreadPool.JobType.NET, new MessageBus.Subscriber() {
            @Override
            public void call() {
                HttpSessionRouter http = new HttpSessionRouter();
                http.setTimeout(10000L);
                HttpResult result = http.getSyncResult(NativeRequestBuilder.buildPhoneCodeUrl(phone));
                final PhoneCodeResult code = result == null || !result.isSuccess() ? null
                        : PhoneCodeParser.parse(result.dataToString().getBytes(StandardCharsets.UTF_8)).getData();
                MessageBus.getInstance().post(new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        dialog.showHint(code == null ? "网络错误" : code.getMessage());
                    }
                });
            }
        });
    }

    /** Accounts are made with the phone number's first sign-in. */
    public void register() {
        dialog.showHint("输入手机号和验证码即可登录，首次登录自动注册");
    }

    /** Sign-in is by SMS code, so there is no password to forget. */
    public void forgetPassword() {
        dialog.showHint("使用手机验证码登录即可");
    }

    /** Opens an agreement's page, titled with its text. */
    public void openLink(Context context, String text, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        Intent intent = new Intent(context, WebPayActivity.class);
        intent.putExtra("key_url", link);
        intent.putExtra("key_show_title", true);
        intent.putExtra("key_title", text);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
