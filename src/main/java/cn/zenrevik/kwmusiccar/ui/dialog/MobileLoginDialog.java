/*
 * Phone and QR-code login dialog. onCreate finds the form views, creates the presenter, builds the
 * agreement text with two link spans, and binds the web view to a JS bridge, LoginWebViewClient
 * and LoginWebChromeClient before posting the first page load. All taps go through one click
 * listener, which forwards form actions to the presenter. Login results and play-state events
 * arrive on the message bus only while the window is attached; a successful login closes the
 * dialog and a failed one toasts a trimmed message. The static isShown flag is set by show() and
 * onStart and cleared by onStop and the dismiss wrapper, and it keeps a second dialog from
 * showing. Session queries are forwarded to UserInfoNative.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import player.callback.PlayStateListener;

import login.LoginResultListener;

import cn.zenrevik.base.uilib.PopupDialog;
import cn.zenrevik.base.uilib.TextResolver;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.kwmusiccar.ui.indicator.KwIndicator;
import cn.zenrevik.kwmusiccar.ui.view.ClearEditText;
import cn.zenrevik.kwmusiccar.ui.view.EditTextSilenceViewGroup;
import cn.zenrevik.kwmusiccar.ui.view.StringDecoder;
import cn.zenrevik.kwmusiccar.ui.view.VerificationCodeView;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.scanlogin.JsInterface;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.out.PackageInfoHelper;
import cn.zenrevik.unkeep.service.downloader.antistealing.AntiStealingHelper;
import cn.zenrevik.unkeep.vip.web.KwWebView;

import app.cloud.NetworkUtils;
import app.messaging.MessageBus;
import app.net.compress.RequestParams;

import com.ixtatix.tme.star.sdk._______________________________2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import tabindicator.TabIndicatorAdapter;

import java.util.List;

public class MobileLoginDialog extends Dialog implements UserSession {
    private static final String TAG = null;
    /**
     * Static, so one flag is shared by every instance: show() on any dialog of this class returns
     * early while it is true.
     */
    public static boolean isShown;
    /** Whether a login dialog is on the screen (so no second one is opened). */
    public static boolean sSwitchEnabled;
    private static final short[] ENCODED_STRINGS = null;
    private View loginPanel;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private ImageView ivLogo;
    private TabIndicatorAdapter tabAdapter;
    private KwWebView webView;
    private View loadingLayout;
    private JsInterface jsInterface;
    private View switchPanel;
    private TextView tvLogin;
    private ClearEditText etPhone;
    private ClearEditText etPassword;
    private TextView tvRegister;
    private ImageView ivCheckRemember;
    private TextView tvForget;
    private TextView tvHint;
    private ClearEditText etCode;
    private ClearEditText etRepeat;
    private TextView tvSendCode;
    private VerificationCodeView codeView;
    private ImageView ivCheckAccept;
    private ImageView ivCheckReLogin;
    private LoginPresenter presenter;
    private TextView tvProtocol;
    private TextView tvPolicy;
    private SpannableStringBuilder protocolSpan;
    private SpannableStringBuilder policySpan;
    private TextView tvAgree;
    private View viewTop;
    private View viewCenter;
    private EditTextSilenceViewGroup inputGroup;
    private ViewPager pager;
    private KwIndicator indicator;
    private List<String> tabTitles;
    private List<View> tabPages;
    private View viewBottom;
    private View viewLeft;
    private View viewRight;
    private View viewExtra;
    /**
     * Dismissed by loginResultListener when a result arrives while it is showing; it may be null.
     */
    private PopupDialog loadingDialog = null;
    private final String protocolUrl = StringDecoder.decodeShorts(_______________________________1277(),
            17,
            androidx.activity.______________________________._____________________________________________________________7
            ^ 0x3fc, 1210);
    private final String policyUrl = RequestParams.xorShortsToString(_______________________________1277(),
            70, _______________________________2._______________________________247 ^ 0xfffffd01, 2487);
    private final String helpUrl = PackageInfoHelper.xorShortsToString(_______________________________1277(),
            144, DialogSeeds.seed ^ 0x1c9,
            2198);
    private final String faqUrl = NetworkUtils.xorShortsToString(_______________________________1277(),
            202,
            com.lordaren.fireeye.crash.protocol.jce.______________________________._______________________________298
            ^ 0xfffffef0, 1806);
    private boolean isLoading = false;
    private String cookieName = com.bumptech.glide.load.engine.____________________________________________________________._____________________________________________________________782(_______________________________1277(),
            272,
            AntiStealingHelper.scrambleKeyB
            ^ 0x91, 3089);
    private boolean isAgreed = false;
    /**
     * Registered on the message bus only while the dialog is attached to its window.
     */
    private final PlayStateListener switchListener = new PlayStateListener() {
        @Override
        public void onPlayStart() {}

        @Override
        public void onPlayStateChanged(boolean isDeep) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[255] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(isDeep, this, 2044).isSupported) {
                return;
            }
            MobileLoginDialog.access$2400(MobileLoginDialog.this);
            // The bridge exists only after K() ran with a web view, so events that arrive earlier
            // reach no page.
            if (MobileLoginDialog.access$2500(MobileLoginDialog.this) != null) {
                MobileLoginDialog.access$2500(MobileLoginDialog.this).notifyDeepSwitch(isDeep);
            }
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[259] >> 5 & 1) > 0
                    && SwordProxy.proxyOneArg(v, this, 2078).isSupported) {
                return;
            }
            // Dispatches by view id. The code, login, register and forget-password buttons go to
            // the presenter, which access$2700 creates on first use. The three check marks toggle
            // their selected state, the state layout reloads the QR page, and the close button
            // dismisses the dialog. Ids without a case are ignored.
            switch (v.getId()) {
                case cn.zenrevik.kwmusic.car.R.id.btnGetCode:
                    MobileLoginDialog.access$2700(MobileLoginDialog.this).getVerifyCode();
                    break;
                case cn.zenrevik.kwmusic.car.R.id.btnLogin:
                    MobileLoginDialog.access$2700(MobileLoginDialog.this).login();
                    break;
                case cn.zenrevik.kwmusic.car.R.id.btnRegist:
                    MobileLoginDialog.access$2700(MobileLoginDialog.this).register();
                    break;
                // The selected state is the checkbox value itself, and isAgreed() reads it back.
                case cn.zenrevik.kwmusic.car.R.id.checkAccept:
                    MobileLoginDialog.access$2900(MobileLoginDialog.this)
                            .setSelected(!MobileLoginDialog.access$2900(MobileLoginDialog.this).isSelected());
                    break;
                case cn.zenrevik.kwmusic.car.R.id.checkRemberPsw:
                // The check mark and its label share one toggle, so a tap on either flips the same
                // image.
                case cn.zenrevik.kwmusic.car.R.id.tvRemberPsw:
                    MobileLoginDialog.access$2800(MobileLoginDialog.this)
                            .setSelected(!MobileLoginDialog.access$2800(MobileLoginDialog.this).isSelected());
                    break;
                case cn.zenrevik.kwmusic.car.R.id.check_re_login:
                    MobileLoginDialog.access$3000(MobileLoginDialog.this)
                            .setSelected(!MobileLoginDialog.access$3000(MobileLoginDialog.this).isSelected());
                    break;
                case cn.zenrevik.kwmusic.car.R.id.forgetPsw:
                    MobileLoginDialog.access$2700(MobileLoginDialog.this).forgetPassword();
                    break;
                // The state layout covers the web view after a load error, so a tap on it retries
                // through P().
                case cn.zenrevik.kwmusic.car.R.id.layout_state:
                    MobileLoginDialog.access$3100(MobileLoginDialog.this);
                    break;
                case cn.zenrevik.kwmusic.car.R.id.login_close:
                    MobileLoginDialog.this.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    private final LoginResultListener loginResultListener = new LoginResultListener() {
        @Override
        public void onLoginResult(boolean isLoginSuccess, String msg, String session) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[256] >> 3 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{isLoginSuccess, msg, session}, this, 2052).isSupported) {
                return;
            }
            // Any waiting dialog is closed first, whatever the result.
            if (MobileLoginDialog.access$3200(MobileLoginDialog.this) != null
                    && MobileLoginDialog.access$3200(MobileLoginDialog.this).isShowing()) {
                MobileLoginDialog.access$3200(MobileLoginDialog.this).dismiss();
            }
            // On success only the dialog closes. On failure a message such as "message:bad phone
            // errType:2" toasts as "bad phone ", because the cut keeps the space before errType:,
            // and any "null" inside the cut is removed.
            if (isLoginSuccess) {
                // The isShowing guard stops a result that arrives after the dialog closed from
                // dismissing it again.
                if (MobileLoginDialog.this.isShowing()) {
                    MobileLoginDialog.this.dismiss();
                }
            } else {
                // A failure with session "1" and an empty message stops here, before any message
                // trimming.
                if (session.equals("1") && "".equals(msg)) {
                    ToastUtil.show("");
                    return;
                }
                // Shows only the text between "message:" and "errType:" when the error carries both markers.
                ToastUtil.show(StringUtils.isNotEmpty(msg) && msg.contains("message:") && msg.contains("errType:")
                        ? msg.substring(msg.indexOf("message:") + "message:".length(), msg.indexOf("errType:"))
                        .replace("null", "") : msg);
            }
        }
    };
    private Context context;

    // Registers the native implementations of this class.
    static {
        Alhs.registerNativesForClass(8, MobileLoginDialog.class);
        Hidden0.special_clinit_8_00(MobileLoginDialog.class);
    }

    public MobileLoginDialog(Context context) {
        super(context);
        // Kept for access$2600, which the link spans pass to the presenter when a link is tapped.
        this.context = context;
        _____________________________________________________________245(this);
        int seed = com.tencent.mars.xlog.______________________________._______________________________828();
        int state = 1616;
        // Flattened control flow: each pass XORs the state and dispatches on the result.
        while (true) {
            // Starting at 1616, the first pass gives 49. A non-negative seed then sets 1709, which
            // the next pass turns into 204; a negative seed sets 1678, which becomes 239 and
            // returns at once.
            state ^= 0x661;
            if (state != 14) {
                if (state != 49) {
                    if (state != 204) {
                        if (state != 239) {
                            continue;
                        }
                    } else {
                        long parseLong = Long.parseLong(TextResolver.resolve(""));
                        System.out.println(parseLong);
                    }
                    return;
                }
                if (seed >= 0) {
                    state = 1709;
                    continue;
                }
            }
            state = 1678;
        }
    }

    /**
     * Used by LoginWebViewClient: returns the state layout (id layout_state) that covers the web
     * view.
     */
    static View access$2000(MobileLoginDialog dialog) {
        return dialog.loadingLayout;
    }

    /**
     * Returns the loading layout (id layout_loading), held in the field viewCenter.
     */
    static View access$2100(MobileLoginDialog dialog) {
        return dialog.viewCenter;
    }

    /**
     * Returns the error layout (id layout_error), held in the field viewBottom.
     */
    static View access$2200(MobileLoginDialog dialog) {
        return dialog.viewBottom;
    }

    /**
     * Returns the loading image (id iv_loading), held in the field ivLogo; its drawable is
     * animated while a page loads.
     */
    static ImageView access$2300(MobileLoginDialog dialog) {
        return dialog.ivLogo;
    }

    /** Renders the protocol and policy texts with their links. */
    private void E(SpannableStringBuilder builder) {
        // A null builder or a layout without the protocol view leaves the text as it was.
        if (tvProtocol != null && builder != null) {
            tvProtocol.setText(builder);
            // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links
            // would show but never fire.
            tvProtocol.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        }
    }

    /** The phone number typed in, without spaces. */
    private String F() {
        // Returns "" when the field or its text is missing. All spaces are removed, so "12 34 5"
        // becomes "12345".
        return etPhone == null || etPhone.getText() == null ? "" : etPhone.getText().toString().replace(" ", "").trim();
    }

    /** The on-screen position of the dialog's panel. */
    private int[] G() {
        // Stays {0, 0} when the panel was not found.
        int[] location = new int[2];
        if (loginPanel != null) {
            loginPanel.getLocationOnScreen(location);
        }
        return location;
    }

    /** Finds the views of the layout. */
    private void H() {
        // Must run after setContentView, as onCreate does. Views missing from the layout stay
        // null, and the later null checks allow for that.
        loginPanel = findViewById(cn.zenrevik.kwmusic.car.R.id.login_panel);
        tvTitle = findViewById(cn.zenrevik.kwmusic.car.R.id.tv_title);
        etPhone = findViewById(cn.zenrevik.kwmusic.car.R.id.etPhone);
        etCode = findViewById(cn.zenrevik.kwmusic.car.R.id.etCode);
        tvSendCode = findViewById(cn.zenrevik.kwmusic.car.R.id.btnGetCode);
        tvLogin = findViewById(cn.zenrevik.kwmusic.car.R.id.btnLogin);
        ivCheckAccept = findViewById(cn.zenrevik.kwmusic.car.R.id.checkAccept);
        tvProtocol = findViewById(cn.zenrevik.kwmusic.car.R.id.tvProtocol);
        tvHint = findViewById(cn.zenrevik.kwmusic.car.R.id.tvHint);
        webView = findViewById(cn.zenrevik.kwmusic.car.R.id.web_view);
        loadingLayout = findViewById(cn.zenrevik.kwmusic.car.R.id.layout_state);
        // The ids and field names differ: layout_loading goes to viewCenter, layout_error to
        // viewBottom and iv_loading to ivLogo. The web view client depends on these pairings.
        viewCenter = findViewById(cn.zenrevik.kwmusic.car.R.id.layout_loading);
        viewBottom = findViewById(cn.zenrevik.kwmusic.car.R.id.layout_error);
        ivLogo = findViewById(cn.zenrevik.kwmusic.car.R.id.iv_loading);
        // Only these five views get the click listener here. The close button has no field, so it
        // is passed in directly.
        I(findViewById(cn.zenrevik.kwmusic.car.R.id.login_close));
        I(tvSendCode);
        I(tvLogin);
        I(ivCheckAccept);
        I(loadingLayout);
    }

    /** Makes a control answer the dialog's click listener. */
    private void I(View view) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    /** The presenter of the phone form. */
    private kotlin.Unit J() {
        // The presenter is created once and then reused. access$2700 calls this before every use,
        // so the presenter exists even if it is reached before onCreate.
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        return kotlin.Unit.INSTANCE;
    }

    /** Sets up the QR login page: its bridge, clients and url. */
    private void K() {
        // Without a web view, no bridge or clients are bound and no load is posted.
        if (webView == null) {
            return;
        }
        jsInterface = new JsInterface(webView);
        // The bridge is registered under JsInterface.NAME before any load is posted, so the page's
        // script can reach it from the first page.
        webView.addJavascriptInterface(jsInterface, JsInterface.NAME);
        webView.setWebViewClient(new LoginWebViewClient(this));
        webView.setWebChromeClient(new LoginWebChromeClient(this));
        // The first load is posted to the message bus rather than made here, and LoadUrlTask
        // checks the web view again when it runs.
        MessageBus.getInstance().post(new LoadUrlTask(this));
    }

    /** The protocol text with its two links. */
    private SpannableStringBuilder M(TextView textView) {
        // Builds "登录即同意" followed by the two titles, and each title gets a span over exactly its
        // own characters. The prefix is 5 chars and each title is 6, so 《用户协议》 spans 5 to 11 and
        // 《隐私政策》 spans 11 to 17, with the end exclusive.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String[] texts = {"《用户协议》", "《隐私政策》"};
        String[] links = {protocolUrl, policyUrl};
        builder.append("登录即同意");
        for (int idx = 0; idx < texts.length; idx++) {
            LinkInfo info = new LinkInfo();
            info.text = texts[idx];
            info.link = links[idx];
            int from = builder.length();
            builder.append(info.text);
            // The first title gets AgreementClickListener and the second PolicyClickListener, and
            // both open their LinkInfo through the presenter. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge out of the span.
            builder.setSpan(idx == 0 ? new AgreementClickListener(this, info) : new PolicyClickListener(this, info),
                    from, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** Shows the waiting dialog while a login is under way. */
    private void N() {
        // Only raises the isLoading flag; nothing else changes here.
        isLoading = true;
    }

    /** The page failed: shows it again (the state view was tapped). */
    private void P() {
        // The reload goes through the message bus, and ReloadUrlTask loads the QR page url again
        // once it runs.
        if (webView != null) {
            MessageBus.getInstance().post(new ReloadUrlTask(this));
        }
    }

    /**
     * Public route to J() for callers outside the class; it always returns Unit.INSTANCE.
     */
    public static kotlin.Unit m(MobileLoginDialog dialog) {
        return dialog.J();
    }

    /** The theme switched: the QR page follows it. */
    static void access$2400(MobileLoginDialog dialog) {
    }

    static JsInterface access$2500(MobileLoginDialog dialog) {
        return dialog.jsInterface;
    }

    static Context access$2600(MobileLoginDialog dialog) {
        return dialog.context;
    }

    /**
     * Calls J() first, so this never returns a null presenter.
     */
    static LoginPresenter access$2700(MobileLoginDialog dialog) {
        dialog.J();
        return dialog.presenter;
    }

    static ImageView access$2800(MobileLoginDialog dialog) {
        return dialog.ivCheckRemember;
    }

    static ImageView access$2900(MobileLoginDialog dialog) {
        return dialog.ivCheckAccept;
    }

    static ImageView access$3000(MobileLoginDialog dialog) {
        return dialog.ivCheckReLogin;
    }

    static void access$3100(MobileLoginDialog dialog) {
        dialog.P();
    }

    /**
     * May be null; loginResultListener checks it before dismissing.
     */
    static PopupDialog access$3200(MobileLoginDialog dialog) {
        return dialog.loadingDialog;
    }

    static void access$3300(MobileLoginDialog dialog) {
        dialog.N();
    }

    /**
     * LoginTabAdapter treats a null or empty list as having no titles of its own.
     */
    static List access$3400(MobileLoginDialog dialog) {
        return dialog.tabTitles;
    }

    /**
     * Null after release(); both load tasks check it before loading.
     */
    static KwWebView access$3500(MobileLoginDialog dialog) {
        return dialog.webView;
    }

    /** The url of the QR login page, on the account server. */
    static String access$3600(MobileLoginDialog dialog) {
        // The url is built on every call from the base url plus "user/qrlogin", so a changed base
        // url takes effect on the next load.
        return cn.zenrevik.base.util.NativeRequestBuilder.getBaseUrl() + "user/qrlogin";
    }

    public static native String _______________________________1244(Object target);

    public static native KwIndicator _______________________________1245(Object target);

    public static native String _______________________________1246(Object target);

    public static native String _______________________________155();

    public static native KwWebView _______________________________1247(Object target);

    public static native ClearEditText _______________________________1248(Object target);

    public static native List _______________________________1249(Object target);

    public static native void _______________________________1250(Object target, Object value);

    public static native ClearEditText _______________________________1251(Object target);

    public static native View.OnClickListener _______________________________1252(Object target);

    public static native EditTextSilenceViewGroup _______________________________1253(Object target);

    public static native TextView _______________________________1254(Object target);

    public static native TabIndicatorAdapter _______________________________587(Object target);

    public static native void _______________________________1255(Object target, int index, Object value);

    public static native ImageView _______________________________1256(Object target);

    public static native View _______________________________344(Object target);

    public static native View _______________________________1257(Object target);

    public static native ViewPager _______________________________1258(Object target);

    public static native ImageView _______________________________1259(Object target);

    public static native boolean _______________________________1260(Object target);

    public static native View _______________________________1261(Object target);

    public static native TextView _______________________________1262(Object target);

    public static native void _______________________________1263(Object target);

    public static native int _______________________________1264(Object target);

    public static native boolean _______________________________1189(Object target);

    public static native List _______________________________1265(Object target);

    public static native int[] _______________________________1266(Object target);

    public static native String _______________________________1267(Object target);

    public static native View _______________________________1268(Object target);

    public static native TextView _______________________________1269(Object target);

    public static native ImageView _______________________________456(Object target);

    public static native Context _______________________________1270(Object target);

    public static native View _______________________________1271(Object target);

    public static native ImageView _____________________________________________________________591(Object target);

    public static native View _____________________________________________________________592(Object target);

    public static native kotlin.Unit _____________________________________________________________593(Object target);

    public static native TextView _____________________________________________________________594(Object target);

    public static native LoginPresenter _____________________________________________________________595(Object target);

    public static native SpannableStringBuilder _____________________________________________________________596(Object target);

    public static native TextView _____________________________________________________________597(Object target);

    public static native View _____________________________________________________________598(Object target);

    public static native SpannableStringBuilder _____________________________________________________________311(Object target,
            Object value);

    public static native TextView _____________________________________________________________599(Object target);

    public static native ClearEditText _____________________________________________________________600(Object target);

    public static native String _____________________________________________________________601(Object target);

    public static native ClearEditText _____________________________________________________________602(Object target);

    public static native String _____________________________________________________________603(Object target);

    public static native VerificationCodeView _____________________________________________________________604(Object target);

    public static native TextView _____________________________________________________________605(Object target);

    /** Constructor hook of the packer: nothing to set up beyond the fields. */
    public static void _____________________________________________________________245(Object target) {
    }

    public static native PlayStateListener _____________________________________________________________606(Object target);

    public static native void _____________________________________________________________607(Object target, Object value);

    public static native JsInterface _______________________________1272(Object target);

    public static native TextView _______________________________1273(Object target);

    public static native LoginResultListener _______________________________1274(Object target);

    public static native PopupDialog _______________________________1275(Object target);

    public static native void _______________________________1276(Object target);

    /** The packer's table of the dialog's hidden strings; none is had here (an empty table). */
    public static short[] _______________________________1277() {
        return ENCODED_STRINGS == null ? new short[0] : ENCODED_STRINGS;
    }

    public static native SpannableStringBuilder _______________________________1278(Object target);

    public static native View _______________________________565(Object target);

    public static native String _______________________________1279(Object target);

    public static native View _______________________________427(Object target);

    public static native void _______________________________1280(Object target);

    public static native void _______________________________1281(Object target);

    public static native TextView _______________________________1282(Object target);

    /** Clears the given fields (type 0) or only the code fields (type 1). */
    public void L(int type, ClearEditText... editText) {
        // Any type other than 0 spares only etPhone, so L(1, etPhone, etCode) empties etCode
        // alone. Null entries are skipped.
        for (ClearEditText text : editText) {
            if (text != null && (type == 0 || text != etPhone)) {
                text.setText("");
            }
        }
    }

    /** Switches to the phone form, with the phone number filled in. */
    public void O(boolean isQuickLogin, String phone) {
        // A null phone leaves the field as it was typed.
        if (etPhone != null && phone != null) {
            etPhone.setText(phone);
        }
        if (pager != null) {
            // Page 0 for quick login, page 1 otherwise. Nothing switches while pager is null.
            pager.setCurrentItem(isQuickLogin ? 0 : 1);
        }
    }

    /** Shows a link page (agreement, policy) in the dialog's web view, or the QR page again. */
    public void showLink(boolean show, String url) {
        if (webView == null) {
            return;
        }
        // A missing or empty url falls back to the QR page, and so does show == false.
        if (show && url != null && url.length() > 0) {
            webView.loadUrl(url);
        } else {
            MessageBus.getInstance().post(new ReloadUrlTask(this));
        }
    }

    /** The phone number typed in. */
    public String getPhone() {
        return F();
    }

    /** The SMS code typed in. */
    public String getCode() {
        // Trimmed at both ends only; unlike getPhone(), inner spaces are kept.
        return etCode == null || etCode.getText() == null ? "" : etCode.getText().toString().trim();
    }

    /** Whether the protocol is accepted. */
    public boolean isAgreed() {
        // A missing check mark counts as agreed.
        return ivCheckAccept == null || ivCheckAccept.isSelected();
    }

    /** Shows a hint under the form (a refusal of the form's own check or of the login). */
    public void showHint(String hint) {
        // The hint is written under the form and also toasted. Without the hint view, only the
        // toast appears.
        if (tvHint != null) {
            tvHint.setText(hint);
            tvHint.setVisibility(View.VISIBLE);
        }
        ToastUtil.show(hint);
    }

    @Override
    public void reset() {
        // Type 0 clears both the phone field and the code field.
        L(0, etPhone, etCode);
    }

    @Override
    public void release() {
        // The field is nulled after destroy so that the load tasks and any later calls skip the
        // destroyed view. A second release does nothing.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean isReady() {
        // True once H() has found the panel, which happens during onCreate.
        return loginPanel != null;
    }

    @Override
    public String getToken() {
        // Session values come from UserInfoNative, not from the form, and the dialog keeps no
        // login state of its own.
        return UserInfoNative.getUserInfo().getToken();
    }

    @Override
    public void setToken(String value) {
        UserInfoNative.loginByToken(value);
    }

    @Override
    public boolean isLogin() {
        return UserInfoNative.isLogin();
    }

    @Override
    public boolean isVip() {
        return UserInfoNative.isVip();
    }

    @Override
    public String getNickname() {
        return UserInfoNative.getUserInfo().getPhone();
    }

    @Override
    public String getAvatarUrl() {
        return UserInfoNative.getUserInfo().getEmail();
    }

    @Override
    public void setAvatarUrl(String value) {
        UserInfoNative.getUserInfo().setEmail(value);
    }

    @Override
    public void refresh() {
        UserInfoNative.refresh();
    }

    @Override
    public String getUserId() {
        return String.valueOf(UserInfoNative.getUserInfo().getLoginType());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both listeners are removed again in onDetachedFromWindow, so results posted after detach
        // do not reach this dialog.
        MessageBus.getInstance().addTypedListener(app.messaging.MessageTypes.typeLogin, loginResultListener);
        MessageBus.getInstance().addTypedListener(app.support.SlotConstants.FIRST_SLOT, switchListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: H() must find the views before the presenter, the agreement spans and
        // K() use them, and K() needs the webView that H() assigns.
        setContentView(cn.zenrevik.kwmusic.car.R.layout.dialog_mobile_login);
        H();
        J();
        E(M(tvProtocol));
        K();
    }

    @Override
    public void onDetachedFromWindow() {
        MessageBus.getInstance().removeTypedListener(app.messaging.MessageTypes.typeLogin, loginResultListener);
        MessageBus.getInstance().removeTypedListener(app.support.SlotConstants.FIRST_SLOT, switchListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the same flags as show(), so a dialog started by another path is marked as shown
        // too.
        isShown = true;
        sSwitchEnabled = true;
    }

    @Override
    public void onStop() {
        // Cleared before super.onStop(), so anything run during the stop already sees no dialog on
        // screen.
        isShown = false;
        sSwitchEnabled = false;
        super.onStop();
    }

    @Override
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        // The caller's listener is wrapped, so the flags are cleared and the web view released
        // before it runs. The release happens only if this method was called, even with a null
        // listener.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShown = false;
                sSwitchEnabled = false;
                release();
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });
    }

    @Override
    public void show() {
        // The flag is static, so while any dialog of this class is marked shown, show() returns
        // without showing this one.
        if (isShown) {
            return;
        }
        isShown = true;
        sSwitchEnabled = true;
        super.show();
    }

    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views, Context context) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[261] >> 2 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[] { container, position, object }, this, 2091).isSupported)
                return;
            // Removes the view at that position. The list is never changed, so positions stay
            // stable.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[260] >> 2 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2083);
                if (result.isSupported)
                    return (Integer) result.result;
            }
            // One page per view passed in at construction.
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[260] >> 7 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[] { container, position }, this, 2088);
                if (result.isSupported)
                    return result.result;
            }
            // Each position maps to its own view, which is added to the container and returned as
            // the page key; isViewFromObject then matches keys by identity.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Pairs a link title with its url. M() fills it, and the two click spans read it.
     */
    static class LinkInfo {
        String link;
        String text;

        private LinkInfo() {}
    }

    static abstract class NoUnderlineSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[260] >> 5 & 1) > 0
                    && SwordProxy.proxyOneArg(ds, this, 2086).isSupported)
                return;
            ds.setColor(ds.linkColor); // the link colour is hidden here: the text view's textColorLink
            // Removes the underline that ClickableSpan draws by default, while keeping the link
            // colour set above.
            ds.setUnderlineText(false);
        }
    }
}
