package cn.zenrevik.unkeep.vip.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.BaseActivity;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

/**
 * The base of the pay pages (VIP, album, free mode): opens the url of the "key_url" extra in a
 * KwWebView (R.id.web_view of the subclass's layout) and hands the page's JS calls
 * (window.KwJsBridge.callNative(json)) to the JS callback on the main thread. The open page is
 * kept as the current instance, so others can close it.
 */
public abstract class WebPayActivity extends BaseActivity implements JsCallback {

    private static WebPayActivity instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected KwWebView webView;
    private JsCallback jsCallback;
    private String url;

    public static WebPayActivity getInstance() {
        return instance;
    }

    public static WebPayActivity w() {
        return instance;
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(getLayoutId());
        initViews();
        Intent intent = getIntent();
        url = intent == null ? null : intent.getStringExtra("key_url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** Finds (or makes) the web view and joins it to the page's load state and JS calls. */
    public void initViews() {
        webView = findViewById(R.id.web_view);
        if (webView == null) {
            webView = new KwWebView(this);
            addContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
                onLoadStateChanged(true);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                onLoadStateChanged(false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request == null || request.isForMainFrame()) {
                    showLoadError();
                }
            }
        });
        webView.addJavascriptInterface(new JsBridge(), "KwJsBridge");
    }

    /** Makes the back control of the layout (R.id.iv_back) close the page. */
    public void initBackView() {
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
    }

    /** The page could not be loaded. */
    public void showLoadError() {
    }

    /** The page started (true) or finished (false) loading. */
    public void onLoadStateChanged(boolean loading) {
    }

    public void setJsCallback(JsCallback callback) {
        this.jsCallback = callback;
    }

    /** Loads the page again. */
    public void reload() {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(webView.getUrl()) && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            webView.reload();
        }
    }

    /** Closes the page from outside (a new page or the end of a purchase). */
    public void closePage() {
        finish();
    }

    /** "control_back" closes the page; other calls are left to the subclass. */
    @Override
    public void onJsCall(JSONObject json) {
        if ("control_back".equals(json.optString("action"))) {
            close();
        }
    }

    @Override
    public void openPage(String pageUrl, String title, boolean showQuestion) {
        Intent intent = new Intent(this, getClass());
        intent.putExtra("key_url", pageUrl);
        intent.putExtra("key_title", title);
        startActivity(intent);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        jsCallback = null;
        super.onDestroy();
    }

    /** The object the page calls (window.KwJsBridge). */
    private class JsBridge {
        @JavascriptInterface
        public void callNative(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    JsCallback callback = jsCallback;
                    if (callback == null || json == null) {
                        return;
                    }
                    JSONObject call;
                    try {
                        call = new JSONObject(json);
                    } catch (Exception e) {
                        // a call that is no JSON object is dropped
                        return;
                    }
                    callback.onJsCall(call);
                    // every pay page closes on the page's "control_back", also where the page's
                    // own callback leaves it out
                    if ("control_back".equals(call.optString("action")) && !isFinishing()) {
                        close();
                    }
                }
            });
        }
    }
}
