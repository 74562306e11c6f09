/*
 * Shows an ad landing page in an in-app web view. onCreate builds the page and loads the intent's
 * "url" extra, or finishes at once when that extra is missing or empty. The back key steps back
 * through the page history before it leaves the screen, and onDestroy stops and destroys the view.
 */
package cn.zenrevik.kwmusiccar.ad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.BaseActivity;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 打开广告落地页：intent 的 "url" 在页内网页中打开
 */
public class AdOpenActivity extends BaseActivity {
    private static final String TAG = "AdOpenActivity";
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_open);
        webView = findViewById(R.id.ad_open_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes links that are tapped on the page load inside this view.
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.ad_open_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null intent is treated like a missing url, so both cases end in finish() below.
        String url = getIntent() == null ? null : getIntent().getStringExtra("url");
        Logger2.info(TAG, "open ad url:" + url);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Stopping before destroy halts any load still in flight. Clearing the field drops the
        // reference to the destroyed view.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
