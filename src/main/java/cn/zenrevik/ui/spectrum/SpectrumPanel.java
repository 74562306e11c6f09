/*
 * Connects a SpectrumView inside a given root view to the player: the constructor turns FFT data
 * on or off from the stored spectrum id, then initView builds the view's config, registers a
 * prepared listener and starts a first cover load. Album covers load asynchronously as
 * circle-cropped bitmaps, and the callbacks check the shared currentCover field so that a result
 * arriving after the cover has changed is dropped. When the view reports it is prepared, the cover
 * is requested again and the draw thread is started. Playback state and FFT arrays are forwarded
 * to the view, and release stops it and turns FFT data off. The spectrum id is static, so all
 * panels share it, and it is persisted in config.
 */
package cn.zenrevik.ui.spectrum;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.imageloader.glide.ResourceTarget;
import cn.zenrevik.base.imageloader.glide.ResourceTransition;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.imageloader.CircleCropTransformation;
import app.imageloader.GlideManager;

import player.PlayerManager;

public class SpectrumPanel {

    private static final String TAG = "SpectrumUtils";
    /**
     * Built once at class load and shared by every panel. It requests a 500x500 PNG in ARGB_8888,
     * circle-cropped, with the same default drawable used as placeholder and fallback.
     */
    private static final KwRequestOptions albumOptions;
    /**
     * Read from the "appconfig" store at class load, defaulting to "pdfmdx0". Only setSpectrumId
     * changes it, and that method also writes it back.
     */
    private static String spectrumId;
    /**
     * Only stored and returned here, with no range check.
     */
    private static int spectrumIndex;

    static {
        albumOptions = GlideManager.getDefaultOptions()
                .setOverrideSize(500, 500)
                .setCompressFormat(KwRequestOptions.CompressFormat.PNG)
                .setDecodeFormat(KwRequestOptions.DecodeFormat.PREFER_ARGB_8888)
                .setFallbackId(R.drawable.music_default_big_deep)
                .setPlaceholder(R.drawable.music_default_big_deep)
                .setTransform(new CircleCropTransformation(KwApp.getInstance()));
        // The default id is one of the three ids for which isFftEnabled returns false, so FFT data
        // stays off until another id has been stored.
        spectrumId = ConfigFacade.getString("appconfig", "key_spectrum_id", "pdfmdx0");
    }

    private View rootView;
    private SpectrumView spectrumView;
    private SpectrumConfig config;
    private long currentRid;
    /**
     * Cover URL read from player state at the start of each load. Async callbacks compare against
     * it to decide whether their bitmap is still current. Null and empty are treated differently:
     * the no-music callback applies only while it is null.
     */
    private String currentCover;
    private Bitmap albumBitmap;

    /**
     * FFT enabling is decided here once, so a later setSpectrumId does not change it for this
     * panel. rootView must be assigned before initView, which looks the view up in it.
     */
    public SpectrumPanel(View view) {
        PlayerManager.getInstance().setFFTDataEnable(isFftEnabled());

        this.rootView = view;
        initView();
    }

    /**
     * Returns false only for "pdfmdx0", "pdfmdx18" and "pdfmdx17", and true for any other id. For
     * example, "pdfmdx14" gives true, and so does a null id, because TextUtils.equals(null,
     * "pdfmdx0") is false.
     */
    public static boolean isFftEnabled() {
        byte[] switches1 = SwordSwitches.switches1;
        // As in every method here, when the switch bit is set and the proxy reports support, the
        // proxy's result replaces the method body.
        if (switches1 != null && (switches1[956] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 7650);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return !(TextUtils.equals(spectrumId, "pdfmdx0") || TextUtils.equals(spectrumId, "pdfmdx18") || TextUtils.equals(spectrumId, "pdfmdx17"));
    }

    public static String getSpectrumId() {
        return spectrumId;
    }

    /**
     * Updates the shared field and the stored value together. If the proxy handles the call,
     * neither is changed.
     */
    public static void setSpectrumId(String id) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[957] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(id, null, 7659).isSupported) {
            return;
        }
        spectrumId = id;
        ConfigFacade.setString("appconfig", "key_spectrum_id", id, false);
    }

    public static int getSpectrumIndex() {
        return spectrumIndex;
    }

    public static void setSpectrumIndex(int i) {
        spectrumIndex = i;
    }

    /**
     * Takes one of three branches. With music but no cover URL, it loads the local default
     * drawable. With a URL, it loads that URL. With no music, it loads the default drawable again
     * under a stricter null check. Each callback re-checks currentCover when it runs, because the
     * load finishes after this method returns.
     */
    public void loadAlbumImage() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[953] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7625).isSupported) {
            return;
        }
        Music music = PlayerManager.getInstance().getCurMusic();
        // Assigned before any request and even when there is no music, so callbacks and initView
        // see the latest URL.
        this.currentCover = PlayerStateManager.getInstance().getPlayerState().getCoverUrl();
        if (music != null) {
            if (StringUtils.isEmpty(this.currentCover)) {
                GlideManager.getViewManager(this.rootView).asBitmap().apply(albumOptions).loadResId(R.drawable.music_loacl_bg).intoTarget(new ResourceTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable ResourceTransition<? super Bitmap> resourceTransition) {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[948] >> 0 & 1) > 0
                                && SwordProxy.proxyMoreArgs(new Object[]{bitmap, resourceTransition}, this, 7585).isSupported) {
                            return;
                        }
                        // Default-image results apply only while currentCover is empty, so they
                        // cannot replace a cover URL set in the meantime.
                        if (StringUtils.isEmpty(SpectrumPanel.this.currentCover)) {
                            SpectrumPanel.this.albumBitmap = bitmap;
                            // Default-image paths pass true and real covers pass false, matching
                            // updateAlbumImage.
                            SpectrumPanel.this.spectrumView.setAlbumBitmap(SpectrumPanel.this.albumBitmap, true);
                        }
                    }
                });
            } else {
                // The URL is captured per request. If cover A is requested and the cover then
                // changes to B, A's callback sees A != B and discards its bitmap.
                final String requestedCover = this.currentCover;
                GlideManager.getViewManager(this.rootView).asBitmap().apply(albumOptions).loadUrl(this.currentCover).intoTarget(new ResourceTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable ResourceTransition<? super Bitmap> resourceTransition) {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[948] >> 3 & 1) > 0
                                && SwordProxy.proxyMoreArgs(new Object[]{bitmap, resourceTransition}, this, 7588).isSupported) {
                            return;
                        }
                        // A URL result is dropped if currentCover has changed since the
                        // request.
                        if (TextUtils.equals(requestedCover, SpectrumPanel.this.currentCover)) {
                            SpectrumPanel.this.albumBitmap = bitmap;
                            SpectrumPanel.this.spectrumView.setAlbumBitmap(SpectrumPanel.this.albumBitmap, false);
                        }
                        // Only the URL target clears its target after handling the result; the
                        // default-image targets do not.
                        setTarget(null);
                    }
                });
            }
        } else {
            GlideManager.getViewManager(this.rootView).asBitmap().apply(albumOptions).loadResId(R.drawable.music_loacl_bg).intoTarget(new ResourceTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable ResourceTransition<? super Bitmap> resourceTransition) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[949] >> 0 & 1) > 0
                            && SwordProxy.proxyMoreArgs(new Object[]{bitmap, resourceTransition}, this, 7593).isSupported) {
                        return;
                    }
                    // A null check rather than an empty check: if the player state returned an
                    // empty URL, this default bitmap is not applied.
                    if (SpectrumPanel.this.currentCover == null) {
                        SpectrumPanel.this.albumBitmap = bitmap;
                        SpectrumPanel.this.spectrumView.setAlbumBitmap(SpectrumPanel.this.albumBitmap, true);
                    }
                }
            });
        }
    }

    /**
     * Pushes a bitmap supplied by the caller straight to the view, bypassing the loader. The call
     * is ignored when no music is current.
     */
    public void updateAlbumImage(Bitmap bitmap) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[954] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(bitmap, this, 7633).isSupported) {
            return;
        }
        Music music = PlayerManager.getInstance().getCurMusic();
        // Logs 0 as the rid when there is no current music.
        Logger2.log(TAG, "updateAlbumImage 1  curRid:" + this.currentRid + "  music.rid:" + (music != null ? music.rid : 0L) + " bitmap:" + bitmap);
        if (music != null) {
            // Refreshing currentCover here keeps later default-image callbacks, which need it
            // empty, from overwriting this bitmap.
            this.currentCover = PlayerStateManager.getInstance().getPlayerState().getCoverUrl();
            this.albumBitmap = bitmap;
            this.spectrumView.setAlbumBitmap(bitmap, false);
        }
    }

    /**
     * Requests the cover before starting the thread, so the load is under way before drawing
     * begins. The panel, not the view, starts the draw thread.
     */
    private void onPrepared(SpectrumDrawThread thread) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[958] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(thread, this, 7666).isSupported) {
            return;
        }
        Logger2.log(TAG, "onPrepared");
        loadAlbumImage();
        thread.start();
    }

    public void onPlay() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[959] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7674).isSupported) {
            return;
        }
        Logger2.log(TAG, "onPlay");
        SpectrumView spectrumView2 = this.spectrumView;
        if (spectrumView2 != null) {
            spectrumView2.play();
        }
    }

    public void onPause() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[959] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7679).isSupported) {
            return;
        }
        Logger2.log(TAG, "onPause");
        SpectrumView spectrumView2 = this.spectrumView;
        if (spectrumView2 != null) {
            spectrumView2.pause();
        }
    }

    /**
     * The second array takes priority over the first. Whichever is chosen is normalised by
     * ParticleHelper, and null is passed through when both are null. The volume level is read from
     * ParticleHelper after that step on every call. spectrumView must already have been found by
     * initView.
     */
    public void updateSpectrum(double[] dArr, double[] dArr2) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[961] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{dArr, dArr2}, this, 7693).isSupported) {
            return;
        }
        if (dArr2 != null) {
            dArr = ParticleHelper.normalize(dArr2);
        } else if (dArr != null) {
            dArr = ParticleHelper.normalize(dArr);
        } else {
            dArr = null;
        }
        this.spectrumView.setSpectrumData(dArr);
        this.spectrumView.setVolumeLevel(ParticleHelper.getVolumeLevel());
    }

    /**
     * The prepared listener is registered before setConfig. loadAlbumImage runs here so that
     * currentCover holds the player's URL by the time it is copied into the config. The callbacks
     * also need spectrumView, which is assigned first.
     */
    public void initView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[954] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7639).isSupported) {
            return;
        }
        this.spectrumView = (SpectrumView) this.rootView.findViewById(R.id.disk_cover_delegate_spectrum);
        this.spectrumView.setOnPreparedListener(new SpectrumRenderer.OnPreparedListener() {

            @Override
            public void onPrepared(SpectrumDrawThread thread) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[949] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(thread, this, 7594).isSupported) {
                    return;
                }
                SpectrumPanel.this.onPrepared(thread);
            }
        });
        // The config object is reused if initView runs again.
        if (this.config == null) {
            this.config = new SpectrumConfig();
        }
        // An empty stored id gives the view "pdfmdx14", but the static spectrumId itself is left
        // unchanged.
        if (StringUtils.isEmpty(spectrumId)) {
            this.config.setSpectrumId("pdfmdx14");
        } else {
            this.config.setSpectrumId(spectrumId);
        }
        this.config.setDefaultCover(R.drawable.music_loacl_bg);
        loadAlbumImage();
        if (StringUtils.isNotEmpty(this.currentCover)) {
            this.config.setCoverUrl(this.currentCover);
        }
        SpectrumView spectrumView2 = this.spectrumView;
        if (spectrumView2 != null) {
            spectrumView2.setConfig(this.config);
        }
    }

    /**
     * FFT data is turned off only when a view was found; otherwise this call does nothing beyond
     * logging.
     */
    public void release() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[960] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7684).isSupported) {
            return;
        }
        Logger2.log(TAG, "release");
        SpectrumView spectrumView2 = this.spectrumView;
        if (spectrumView2 != null) {
            spectrumView2.stop();
            this.spectrumView.release();
            PlayerManager.getInstance().setFFTDataEnable(false);
        }
    }
}
