/* Stand-in for the X5 (TBS) web view's WebResourceResponse, which cannot be had here: wraps android.webkit.WebResourceResponse. */
package com.tencent.smtt.export.external.interfaces;

public class WebResourceResponse {
    private final android.webkit.WebResourceResponse response;

    public WebResourceResponse(android.webkit.WebResourceResponse response) {
        this.response = response;
    }

    public int getStatusCode() {
        return response == null ? 0 : response.getStatusCode();
    }

    public String getReasonPhrase() {
        return response == null ? null : response.getReasonPhrase();
    }
}
