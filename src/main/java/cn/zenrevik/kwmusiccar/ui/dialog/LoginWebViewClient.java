/*
 * Drives the state overlay over the dialog's web view through the page lifecycle. A page start
 * shows the state layout and the loading layout and starts the loading image's frame animation. A
 * resource error swaps the loading layout for the error layout and sets hasError. A page finish
 * hides the loading layout and, only when no error occurred, hides the state layout and the error
 * layout. hasError is cleared at each page start, so a failure on one page does not keep the
 * overlay on later pages. The other error callbacks only log.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;

import app.image.ImageUtils;

import cn.zenrevik.base.log.Logger3;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class LoginWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
        byte[] switches = SwordSwitches.switches1;
        // Bit 1 of switches1[261] with a supported proxy result skips all of the overlay handling
        // below.
        if (switches != null && (switches[261] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] { view, url }, this, 2090).isSupported)
            return;
        super.onPageFinished(view, url);
        Logger3.log("MobileLoginDialog", "onPageFinished:" + url);
        // The loading layout is hidden on every finish, with or without an error.
        ImageUtils.hide(MobileLoginDialog.access$2100(this.outer));
        // After an error the state layout stays visible with the error layout in it. A tap on the
        // state layout reaches the dialog's click listener, which posts a reload.
        if (!this.hasError) {
            // 8 is View.GONE, which removes the state layout from layout so the page shows.
            MobileLoginDialog.access$2000(this.outer).setVisibility(8);
            ImageUtils.hide(MobileLoginDialog.access$2200(this.outer));
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap image) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[260] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] { view, url, image }, this, 2081).isSupported)
            return;
        super.onPageStarted(view, url, image);
        Logger3.log("MobileLoginDialog", "onPageStarted:" + url);
        // Reset here so that a failure on an earlier page does not stop this page's finish from
        // hiding the overlay.
        this.hasError = false;
        // 0 is View.VISIBLE, so the state layout covers the page while it loads.
        MobileLoginDialog.access$2000(this.outer).setVisibility(0);
        // Only when the loading layout exists is it swapped in for the error layout and the
        // animation started.
        if (MobileLoginDialog.access$2100(this.outer) != null) {
            ImageUtils.hide(MobileLoginDialog.access$2200(this.outer));
            ImageUtils.show(MobileLoginDialog.access$2100(this.outer));
            // The loading image's drawable must be an AnimationDrawable for this cast. A null
            // drawable simply skips the start.
            AnimationDrawable frame = (AnimationDrawable) MobileLoginDialog.access$2300(this.outer).getDrawable();
            if (frame != null)
                frame.start();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        byte[] switches = SwordSwitches.switches1;
        // This older error callback only logs. It leaves hasError and every view unchanged.
        if (switches != null && (switches[262] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] { view, errorCode, description, failingUrl }, this, 2099).isSupported)
            return;
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger3.log("MobileLoginDialog",
                "onReceivedError:" + errorCode + ", " + description + ", " + failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[261] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] { view, request, error }, this, 2094).isSupported)
            return;
        super.onReceivedError(view, request, error);
        Logger3.log("MobileLoginDialog", "onReceivedError:");
        // onPageFinished reads this flag and keeps the state layout and error layout shown while
        // it is true.
        this.hasError = true;
        ImageUtils.hide(MobileLoginDialog.access$2100(this.outer));
        ImageUtils.show(MobileLoginDialog.access$2200(this.outer));
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
            WebResourceResponse errorResponse) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[263] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] { view, request, errorResponse }, this, 2111).isSupported)
            return;
        super.onReceivedHttpError(view, request, errorResponse);
        // The status code and reason phrase are logged only from SDK level 21. Below that, only
        // the event name is logged.
        if (Build.VERSION.SDK_INT >= 21) {
            Logger3.log("MobileLoginDialog",
                    "onReceivedHttpError:" + errorResponse.getStatusCode() + ", " + errorResponse.getReasonPhrase());
        } else {
            Logger3.log("MobileLoginDialog", "onReceivedHttpError:");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[262] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] { view, handler, error }, this, 2103).isSupported)
            return;
        // The base handler decides how the SSL error is handled. This override adds a log line,
        // which holds an empty text when error is null.
        super.onReceivedSslError(view, handler, error);
        Logger3.log("MobileLoginDialog",
                new StringBuilder().append("onReceivedSslError:").append(error == null ? "" : error.toString()).toString());
    }

    LoginWebViewClient(MobileLoginDialog owner) {
        this.outer = owner;
    }

    /**
     * True from a resource error until the next page start; only onPageFinished reads it.
     */
    private boolean hasError;

    final MobileLoginDialog outer;
}
