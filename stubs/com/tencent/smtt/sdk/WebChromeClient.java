/* Stand-in for the X5 (TBS) WebChromeClient, which cannot be had here: the callbacks that
 * com.tencent.smtt.sdk.WebView passes on from the android.webkit.WebView it holds. */
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
