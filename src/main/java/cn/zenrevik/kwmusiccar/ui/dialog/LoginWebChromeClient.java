/*
 * Chrome client for the dialog's web view. It passes progress and title events straight to the
 * base WebChromeClient unless SwordProxy takes them, and it changes nothing itself.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class LoginWebChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        byte[] switches = SwordSwitches.switches1;
        // With bit 3 of switches1[257] set and a supported proxy result, the base progress handler
        // is not called.
        if (switches != null && (switches[257] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] { view, newProgress }, this, 2060).isSupported)
            return;
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        byte[] switches = SwordSwitches.switches1;
        // The same check on bit 6 of switches1[257] skips the base title handler.
        if (switches != null && (switches[257] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] { view, title }, this, 2063).isSupported)
            return;
        super.onReceivedTitle(view, title);
    }

    LoginWebChromeClient(MobileLoginDialog owner) {
        this.outer = owner;
    }

    final MobileLoginDialog outer;
}
