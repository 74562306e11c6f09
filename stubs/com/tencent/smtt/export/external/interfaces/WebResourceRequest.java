/* Stand-in for the X5 (TBS) web view's WebResourceRequest, which cannot be had here. */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
