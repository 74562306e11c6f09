/*
 * Drives a bar that shows how many VIP songs are left. updateCount reads the pay-bar settings for
 * the stored payId and falls back to string resources when there are none. It then fills an icon,
 * a front text with the count put in, and a back text, and sets a click that opens a web pay page
 * or the car VIP screen. hideLayout and applySkin only change visibility and colours, and only
 * updateCount makes the bar visible. Each method first checks a SwordSwitches bit and may hand the
 * call to SwordProxy instead.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.util.PayUtils;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;
import loader.LibraryLoader;
import app.pay.model.PaySwitchPayBarInfo;

public class PayVipCountBar {
    private static final String TAG = "PayVipCountUtils";
    /**
     * Marker that the front text must contain; updateCount gives up without it and otherwise
     * replaces it with the count.
     */
    private static final String placeholder = "";

    static {
        // Runs once at class initialization, before the first instance exists, passing each
        // argument pair to LibraryLoader.load.
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    private final KwRequestOptions requestOptions;
    private View payVipCountLayout;
    private final ImageView svipIcon;
    private final TextView backendText;
    private final TextView frontText;
    /**
     * Fetched again from PayUtils on every updateCount, so it holds the latest settings for payId
     * rather than those at construction.
     */
    private PaySwitchPayBarInfo payBarInfo;
    private String payId;

    /**
     * The root must contain layout_pay_vip_count, because applySkin, called last here, reads
     * resources from that view directly.
     */
    public PayVipCountBar(View view, String payId) {
        // Corner radius in pixels from the x12 dimension, used by the rounded transformation on
        // every icon load.
        int radius = KwApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.x12);
        requestOptions = new KwRequestOptions().setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(KwApp.getInstance(), radius))
                .dontTransition();
        payVipCountLayout = view.findViewById(R.id.layout_pay_vip_count);
        svipIcon = view.findViewById(R.id.iv_svip_icon);
        backendText = view.findViewById(R.id.tv_backend_txt);
        frontText = view.findViewById(R.id.tv_front_txt);
        this.payId = payId;
        applySkin(SkinManager.getInstance().isDarkSkin());
    }

    /**
     * Static so the click lambda holds only the captured string. With an activity present, a
     * non-empty payBarColor goes to JumpUtils.openWebPayPage, and an empty one opens the car VIP
     * screen with a fixed source tag. When MainActivity.getActivity returns null the click does
     * nothing.
     */
    private static void openVipSong(String payBarColor, View view) {
        byte[] switches1 = SwordSwitches.switches1;
        // When this bit is set and SwordProxy reports the call as supported, the proxy handles it
        // and the body below is skipped; the same guard opens every method in this class.
        if (switches1 != null && (switches1[614] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{payBarColor, view}, null, 4918).isSupported) {
            return;
        }
        MainActivity activity = MainActivity.getActivity();
        if (activity != null) {
            if (StringUtils.isNotEmpty(payBarColor)) {
                JumpUtils.openWebPayPage(payBarColor);
            } else {
                JumpUtils.jumpToCarVip(activity, 0, "vipcontent_vipsong_minibar", false);
            }

        }

    }

    public void hideLayout() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[611] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 4891).isSupported) {
            return;
        }
        ViewUtils.setVisibility(View.GONE, payVipCountLayout);
    }

    public void updateCount(int count) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[611] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(count, this, 4895).isSupported) {
            return;
        }
        payBarInfo = PayUtils.getInstance().getPayBarInfo(payId);
        String frontText = KwApp.getInstance().getString(R.string.dialog_vip_music_count_front_tips);
        String backendText = KwApp.getInstance().getString(R.string.dialog_vip_open_ok);
        String iconStr = "";
        String payBarColor = "";
        // Each field of the settings replaces its default, even when the setting is empty, so an
        // empty front text from the server fails the check below.
        if (payBarInfo != null) {
            frontText = payBarInfo.getFrontText();
            backendText = payBarInfo.getBackendText();
            iconStr = payBarInfo.getIcon();
            payBarColor = payBarInfo.getPayBarColor();
        } else {
            Logger2.log(TAG, " paySwitchPayBarInfo is null");
        }

        // An empty front text, or one without the marker, leaves the bar unchanged, including its
        // visibility, and no click listener is set.
        if (!StringUtils.isNotEmpty(frontText) || !frontText.contains(placeholder)) {
            Logger2.log(TAG, " frontText is error  frontText:" + frontText);
            return;
        }

        ViewUtils.setVisibility(View.VISIBLE, payVipCountLayout);

        // A non-empty icon URL is loaded through Glide, and otherwise the bundled try_pay_icon is
        // used; both use the rounded, no-transition options.
        if (svipIcon != null) {
            if (StringUtils.isNotEmpty(iconStr)) {
                GlideManager.getContextManager(KwApp.getInstance()).loadUrl(iconStr).apply(requestOptions).into(svipIcon);
            } else {
                GlideManager.getContextManager(KwApp.getInstance()).loadResId(R.drawable.try_pay_icon).apply(requestOptions).into(svipIcon);
            }
        }

        // Example: count 3 becomes "3" and replaces each occurrence of the marker in the front
        // text.
        ViewUtils.setText(frontText.replace(placeholder, String.valueOf(count)), this.frontText);
        ViewUtils.setText(backendText, this.backendText);
        // The copy is needed because payBarColor is reassigned above, so the lambda cannot capture
        // it directly.
        String finalPayBarColor = payBarColor;
        ViewUtils.setOnClickListener(view -> openVipSong(finalPayBarColor, view), payVipCountLayout);
    }

    /**
     * Night mode picks the deep_text_vip colour and the dark background, day mode the shallow
     * colour and the light background.
     */
    public void applySkin(boolean night) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[613] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(night, this, 4911).isSupported) {
            return;
        }
        if (night) {
            ViewUtils.setTextColor(payVipCountLayout.getResources().getColor(R.color.deep_text_vip), frontText, backendText);
            ViewUtils.setBackgroundDrawable(payVipCountLayout.getResources().getDrawable(R.drawable.pay_count_bg_dark), payVipCountLayout);
        } else {
            ViewUtils.setTextColor(payVipCountLayout.getResources().getColor(R.color.deep_text_vip_shallow), frontText, backendText);
            ViewUtils.setBackgroundDrawable(payVipCountLayout.getResources().getDrawable(R.drawable.pay_count_bg), payVipCountLayout);
        }
    }
}
