/*
 * Fetches the available audio qualities of one song over HTTP and reports success or failure
 * through a QualityCallback. fetchQuality creates a fresh loader for each song. requestQuality
 * stores the song and callback, marks the loader busy and sends an asynchronous request to the
 * quality URL. The answer arrives in onFinish, which lets the song parse it; it succeeds if the
 * song ends up with any quality, even when the request failed but qualities were already known.
 * onSuccess2 is handled as a failure.
 */
package cn.zenrevik.unkeep.vip.charge;

import android.app.ProgressDialog;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.http.HttpListener;
import cn.zenrevik.base.http.HttpListenerAdapter;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.http.ok.Availability;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.util.NativeRequestBuilder;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class MusicQualityLoader implements HttpListener {
    private static final String TAG = "MusicQualityUtils";
    private ProgressDialog progressDialog = null;
    private HttpSessionRouter httpRequest = null;
    /**
     * Blocks a second request on the same instance; cleared in both onFinish and onSuccess2.
     */
    private boolean requesting = false;
    private QualityCallback callback;
    private Music music;

    /**
     * A new loader per call, so the busy guard never blocks calls made through this method.
     */
    public static void fetchQuality(Music music, QualityCallback qualityCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1952] >> 5) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{music, qualityCallback}, null, 15622).isSupported) {
            return;
        }
        new MusicQualityLoader().requestQuality(music, qualityCallback);
    }

    public void requestQuality(Music music, QualityCallback qualityCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1949] >> 5) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{music, qualityCallback}, this, 15598).isSupported || this.requesting) {
            return;
        }
        // A null song or a rid of 0 or less sends nothing and never calls the callback.
        if (music != null && music.rid > 0) {
            this.music = music;
            this.callback = qualityCallback;
            String url = NativeRequestBuilder.getQualityUrl(music.rid);
            this.requesting = true;
            HttpSessionRouter httpSessionRouter = new HttpSessionRouter();
            this.httpRequest = httpSessionRouter;
            httpSessionRouter.setTimeout(10000L);
            this.httpRequest.requestAsync(url, this);
        }
    }

    @Override
    public void onSuccess2(Availability route, HttpResult result) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1952] >> 0) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{route, result}, this, 15617).isSupported) {
            return;
        }
        // Handled as a failure: it logs, dismisses any dialog, clears the busy flag and calls
        // onFailed.
        Logger3.log(TAG, "http async get failed");
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        this.requesting = false;
        QualityCallback qualityCallback = this.callback;
        if (qualityCallback != null) {
            qualityCallback.onFailed();
        }
    }

    @Override
    public void onStart(Availability route) {
        HttpListenerAdapter.onStart(this, route);
    }

    @Override
    public void onProgress(Availability route, long current, long total) {
        HttpListenerAdapter.onProgress(this, route, current, total);
    }

    @Override
    public void onFinish(Availability route, HttpResult result) {
        byte[] switches1 = SwordSwitches.switches1;
        int i2 = 0;
        if (switches1 != null && ((switches1[1950] >> 6) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{route, result}, this, 15607).isSupported) {
            return;
        }
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Cleared before any callback runs, so a callback may start a new request on this loader.
        this.requesting = false;
        // A failed or empty answer still counts as success when the song already has qualities,
        // for example two known ones; with none, onFailed is called.
        if (result == null || !result.isOk() || result.getDataString() == null) {
            if ((this.music.getQualities() != null ? this.music.getQualities().size() : 0) > 0) {
                QualityCallback qualityCallback = this.callback;
                if (qualityCallback != null) {
                    qualityCallback.onSuccess();
                    return;
                }
                return;
            }
            QualityCallback qualityCallback2 = this.callback;
            if (qualityCallback2 != null) {
                qualityCallback2.onFailed();
                return;
            }
            return;
        }
        String data = result.getDataString();
        // parseQualities returns a count; both that count and the current list size are checked
        // below.
        int parsedCount = this.music.parseQualities(data);
        if (this.music.getQualities() != null) {
            i2 = this.music.getQualities().size();
        }
        // Fails only when parsing found nothing and the song has no qualities; a count of 0 with 2
        // stored qualities still succeeds.
        if (parsedCount <= 0 && i2 <= 0) {
            QualityCallback qualityCallback3 = this.callback;
            if (qualityCallback3 != null) {
                qualityCallback3.onFailed();
                return;
            }
            return;
        }
        QualityCallback qualityCallback4 = this.callback;
        if (qualityCallback4 != null) {
            qualityCallback4.onSuccess();
        }
    }

    @Override
    public void onChunk(Availability route, int totalSize, int offset, byte[] chunk, int length) {
    }

    @Override
    public void onStatusError(Availability route, int statusCode, HttpResult result) {
    }

    @Override
    public boolean isCancelled() {
        return HttpListenerAdapter.isCancelled(this);
    }

    @Override
    public void onCacheHit(Availability route, HttpResult result) {
        HttpListenerAdapter.onCacheHit(this, route, result);
    }

    @Override
    public void onResponse(Call call, Response response) {
        HttpListenerAdapter.onResponse(this, call, response);
    }

    @Override
    public void onNetworkFailure(Call call, IOException exception) {
        HttpListenerAdapter.onNetworkFailure(this, call, exception);
    }

    /**
     * Implemented by the caller of fetchQuality; onSuccess means the song has at least one
     * quality.
     */
    public interface QualityCallback {
        void onFailed();

        void onSuccess();
    }
}
