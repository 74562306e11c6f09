package cn.zenrevik.mod.scanlogin;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.unkeep.vip.web.KwWebView;

import org.json.JSONObject;

/**
 * The bridge of the QR (scan) login page (window.KwScanLogin): when the user has scanned and
 * confirmed on the phone, the page hands over the session token and the app logs in with it;
 * the app tells the page when the theme switches between deep and light.
 */
public class JsInterface {
    public static final String NAME = "KwScanLogin";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final KwWebView webView;

    public JsInterface(KwWebView webView) {
        this.webView = webView;
    }

    /** The page's login result: {"token": "..."}; a token logs in. */
    @JavascriptInterface
    public void onScanLogin(final String json) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = new JSONObject(json).optString("token");
                    if (token.length() > 0) {
                        UserInfoNative.loginByToken(token);
                    }
                } catch (Exception e) {
                    // a result that is no JSON object is dropped
                }
            }
        });
    }

    /** Tells the page that the theme is deep (true) or light. */
    public void notifyDeepSwitch(boolean deep) {
        if (webView != null) {
            webView.evaluateJavascript("window.onDeepSwitch && window.onDeepSwitch(" + deep + ")", null);
        }
    }
}
