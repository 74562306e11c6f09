/*
 * Tracks an ad's lifecycle as an IAdController state and records start and end marks in an
 * AdStartLogRecorder built from the constructor's string. The callbacks move the state: onShow to
 * Showing, onDismiss to Showed, onError and onComplete to Skipped, onProgress to Fail or NoAd, and
 * restart back to Init. Each of these transitions first lets SwordProxy take over the call when a
 * bit in SwordSwitches.switches1 is set.
 */
package cn.zenrevik.kwmusiccar.ad.base;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.callback.Callback;

import app.logging.AdStartLogRecorder;

public class AdControllerImpl implements Callback, IAdController {
    /**
     * Null until a callback or restart runs, and null again after clearState, so callers of
     * getState must handle null.
     */
    private State state = null;
    private AdStartLogRecorder controller;

    public AdControllerImpl(String adController) {
        this.controller = new AdStartLogRecorder(adController);
    }
    @Override
    public void onShow() {
        byte[] bArr = SwordSwitches.switches1;
        // Tests bit 2 of switches1[154]; when it is set and the proxy reports the call supported,
        // the method returns before the state changes, so the show-start mark is skipped as well.
        if (bArr != null && ((bArr[154] >> 2) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1235).isSupported) return;
        state = State.Showing;
        controller.markAdShowStart();
    }
    @Override
    public void onProgress(final int progress) {
        byte[] bArr = SwordSwitches.switches1;
        // This is the inverse of onShow's early return: the body runs unless the array exists, bit
        // 6 of byte 152 is set and the proxy reports the call supported.
        if (bArr == null || ((bArr[152] >> 6) & 1) <= 0 || !SwordProxy.proxyOneArg(Integer.valueOf(progress), this, 1223).isSupported) {
            // 只有上一状态是展示中才认为是播放失败
            if (state != State.Showing) {
                // The recorder is left untouched here, so on this path only a state that had
                // reached Showing gets an end mark.
                state = State.NoAd;
            } else {
                state = State.Fail;
                controller.markAdShowEnd();
            }
        }
    }
    @Override
    public void onDismiss() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr == null || ((bArr[153] >> 6) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 1231).isSupported) {
            state = State.Showed;
            controller.markAdShowEnd();
        }
    }
    @Override
    public void onError(String code, String message) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr == null || ((bArr[137] >> 2) & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{code, message}, this, 1099).isSupported) {
            // onError and onComplete both end as Skipped, so getState cannot tell them apart.
            state = State.Skipped;
            controller.markAdShowEnd();
        }
    }
    @Override
    public void onStateChanged(int i) {
    }
    @Override
    public void onComplete() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[136] >> 4) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1093).isSupported) return;
        state = State.Skipped;
        controller.markAdShowEnd();
    }
    @Override
    public AdStartLogRecorder getController() {
        return controller;
    }
    @Override
    public State getState() {
        return state;
    }
    /**
     * Resets to null without touching the recorder, unlike restart, which also writes an
     * init-start mark.
     */
    public void clearState() {
        state = null;
    }
    public void restart() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr == null || ((bArr[155] >> 0) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 1241).isSupported) {
            state = State.Init;
            controller.markAdInitStart();
        }
    }
}
