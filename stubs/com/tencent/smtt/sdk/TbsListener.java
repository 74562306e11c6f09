/* Stand-in for the X5 (TBS) core download/installation listener, which cannot be had here.
 * No X5 core is ever downloaded, so QbSdk never calls it. */
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int percent);
}
