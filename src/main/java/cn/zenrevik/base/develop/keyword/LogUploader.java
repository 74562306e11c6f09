/*
 * Treats a matched keyword as a request to upload the app's log cache. matches hands uploadLog to
 * the XLogBoost executor and reports a match at once. uploadLog builds an UploadRequest from the
 * log cache directory and report parameters, then enqueues it. The callback deletes the uploaded
 * file when the response is non-empty and shows a message for the outcome. Each method first
 * checks a switch bit and lets the proxy handle the call when it reports support.
 */
package cn.zenrevik.base.develop.keyword;

import android.text.TextUtils;

import app.keyword.AbstractKeywordMatcher;
import app.util4.SafeInstantiator;
import cn.zenrevik.base.develop.compose.upload.AbstractUploader;
import cn.zenrevik.base.develop.compose.upload.UploadCallback;
import cn.zenrevik.base.develop.compose.upload.UploadRequest;
import cn.zenrevik.base.develop.compose.upload.XlogUploader;
import cn.zenrevik.base.log.xlog.XLogBoost;
import cn.zenrevik.base.util.FileUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import report.ReportParams;
import org.json.JSONObject;
import cn.zenrevik.base.log.Logger2;

final class LogUploader extends AbstractKeywordMatcher {

    @Override
    public boolean matches(KeywordInfo info) {
        byte[] switches1 = SwordSwitches.switches1;
        // When this switch bit is set and the proxy supports the call, the proxy's boolean result
        // is returned and no upload is scheduled.
        if (switches1 != null && (switches1[1073] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(info, this, 8586);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The upload runs on the XLogBoost executor, so true is returned before the upload starts
        // or finishes.
        XLogBoost.getInstance().execute(this::uploadLog);
        return true;
    }

    private void uploadLog() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1073] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 8589).isSupported) {
            return;
        }
        // If instantiation yields null, nothing is uploaded and no message is shown.
        AbstractUploader uploader = (XlogUploader) SafeInstantiator.instantiate(XlogUploader.class);
        if ((uploader != null)) {
            UploadRequest request = new UploadRequest();
            request.cacheDir = XLogBoost.getInstance().getCacheDir();
            request.params = ReportParams.buildParams();
            request.callback = new UploadCallback() {
                @Override
                public void onProgress(long read, long count) {
                    // ignore
                }

                @Override
                public void onFailure(String exception) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[1075] >> 0 & 1) > 0
                            && SwordProxy.proxyOneArg(exception, this, 8601).isSupported) {
                        return;
                    }
                    Logger2.show("上传失败，请稍后再试");
                }

                @Override
                public void onSuccess(String resname, int code, String response) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[1073] >> 2 & 1) > 0
                            && SwordProxy.proxyMoreArgs(new Object[]{resname, code, response}, this, 8587).isSupported) {
                        return;
                    }
                    // An empty or null response ends here, so resname is not deleted and no
                    // message is shown.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    FileUtils.deleteFile(resname);
                    try {
                        JSONObject json = new JSONObject(response);
                        String url = json.optString("data");
                        if (!TextUtils.isEmpty(url)) {
                            // For a data value like ".../a/id_decode.txt", start is the last slash
                            // and end is where "_decode" begins. The completion message shows only
                            // when both are found. A JSON or index error falls to the catch and
                            // shows the failure message.
                            int start = url.lastIndexOf("/");
                            int end = url.lastIndexOf("_decode");
                            if (start != -1 && end != -1) {
                                url.substring(start + 1, end);
                                Logger2.show("日志上传完成");
                            }
                        }
                    } catch (Exception e) {
                        Logger2.show("上传失败，请稍后再试");
                    }
                }
            };
            // The start message follows the enqueue whatever the later outcome.
            uploader.enqueue(request);
            Logger2.show("开始上传日志");
        }
    }
}
