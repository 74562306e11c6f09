/*
 * Overlays a splash ad image on an activity and reports its life through a Callback. loadAd
 * inflates a hidden overlay and starts the image download. show runs only once the image is ready:
 * it reveals the overlay, logs the impression and starts a three-second countdown on the skip
 * label. The countdown ending or a tap on skip calls onDismiss. A tap on the image logs a click
 * and calls onComplete. destroy cancels the timer, removes the overlay and drops the activity and
 * callback, so late Glide results and taps do nothing.
 */
package cn.zenrevik.kwmusiccar.ad;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import adevent.AdEventBuilder;

import app.callback.Callback;
import app.model2.RecordInfo;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.kwmusic.car.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 在欢迎页上展示开屏广告图：图片就绪后展示并倒计时，到时或点“跳过”结束（onDismiss），
 * 点图片进入广告落地页（onComplete），图片下载失败 onProgress(-2)
 */
public class SplashAdManager {
    private static final String TAG = "SplashAdManager";
    /** 广告展示秒数 */
    private static final int SHOW_SECONDS = 3;

    private Activity activity;
    private Callback callback;
    private View adView;
    private CountDownTimer timer;

    public SplashAdManager(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Does nothing for a null ad, or when the activity is gone or finishing. The ad is stored in
     * SplashAdHolder before anything is shown, so other code can read it even if the image never
     * loads.
     */
    public void loadAd(final RecordInfo ad) {
        if (activity == null || activity.isFinishing() || ad == null) {
            return;
        }
        SplashAdHolder.setSplashAd(ad);
        adView = View.inflate(activity, R.layout.layout_splash_ad, null);
        // 不可见但参与布局，图片按视图尺寸加载
        adView.setVisibility(View.INVISIBLE);
        // The overlay is added over the existing content and fills the screen. Add it only once
        // per manager, because adView keeps just the last one.
        activity.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = adView.findViewById(R.id.splash_ad_image);
        final TextView skip = adView.findViewById(R.id.splash_ad_skip);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is stopped before onComplete, so a countdown that is still running
                // cannot also fire onDismiss.
                AdLogManager.addLog(AdEventBuilder.build(ad, AdEventBuilder.ACTION_CLICK), "");
                stop();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The ad's name field is used as the image address.
        Glide.with(activity).load(ad.name).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Logger2.info(TAG, "splash image failed: " + e);
                if (callback != null) {
                    callback.onProgress(-2);
                }
                // Returning false lets Glide go on with its own failure handling for the
                // ImageView. The callback only learns of the failure through onProgress(-2).
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The ad is shown only after the image is ready, so the user never sees an empty
                // overlay.
                show(ad, skip);
                return false;
            }
        }).into(image);
    }

    private void show(RecordInfo ad, final TextView skip) {
        // After destroy, both fields are null, so an image that arrives late is dropped here.
        if (adView == null || callback == null) {
            return;
        }
        adView.setVisibility(View.VISIBLE);
        callback.onShow();
        AdLogManager.addLog(AdEventBuilder.build(ad, AdEventBuilder.ACTION_SHOW), "");
        skip.setText(activity.getString(R.string.splash_ad_skip, SHOW_SECONDS));
        // The timer runs 3000 ms with a tick every 1000 ms. Rounding up keeps the label from
        // showing 0 too early. For example, 2990 ms left shows 3 and 1990 ms shows 2.
        timer = new CountDownTimer(SHOW_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                skip.setText(activity.getString(R.string.splash_ad_skip, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                SplashAdManager.this.finish();
            }
        };
        timer.start();
    }

    /**
     * Safe to call more than once: the timer is cancelled at most once and then forgotten.
     */
    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void finish() {
        stop();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * Call this when the host screen goes away. Clearing the callback turns every later click,
     * load failure or timer event into a no-op.
     */
    public void destroy() {
        stop();
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        callback = null;
        activity = null;
    }
}
