package cn.zenrevik.unkeep.vip.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The web view of the pay and login pages: JavaScript and DOM storage on, pages fit the width.
 */
public class KwWebView extends WebView {

    public KwWebView(Context context) {
        this(context, null);
    }

    public KwWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
    }
}
