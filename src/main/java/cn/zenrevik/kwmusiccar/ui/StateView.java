/*
 * Switches a screen area between a loading indicator and a state panel that shows empty,
 * network-error, server-error or custom messages, using views found in the root passed to the
 * constructor. Each show method first calls refreshTextColor, then hides the loading layout,
 * enables and shows the state layout, and sets the icon and texts. showLoading does the reverse
 * and starts the frame animation. Text colour depends on both the darkMode flag and SkinManager's
 * dark skin. A tap on the enabled state layout goes to the RetryListener, and each method first
 * checks a SwordSwitches bit that can divert it to SwordProxy.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 状态View
 */
public class StateView {
    private final View stateLayout;
    private final ImageView stateIcon;
    private final TextView nameText;
    private final TextView detailText;

    private final TextView loadingText;
    private final View loadMoreLayout;
    private final View loadingLayout;
    private final ImageView loadingImage;
    /**
     * Set at construction or by setDarkMode; when true, light text is used even if the skin is not
     * dark.
     */
    private boolean darkMode;

    /**
     * Cached by the first showLoading that finds an AnimationDrawable, then restarted on later
     * calls.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Passes darkMode false, so the text colour follows only the skin.
     */
    public StateView(View view, RetryListener retryListener) {
        this(view, false, retryListener);
    }

    /**
     * Any view missing from the root stays null; only stateLayout is checked here before use.
     */
    public StateView(View view, boolean darkMode, RetryListener retryListener) {
        this.darkMode = darkMode;

        stateLayout = view.findViewById(R.id.layout_state);
        stateIcon = view.findViewById(R.id.iv_state);
        nameText = view.findViewById(R.id.tv_name);
        detailText = view.findViewById(R.id.tv_detail);
        loadingText = view.findViewById(R.id.tv_loading);
        loadMoreLayout = view.findViewById(R.id.layout_load_more);
        ImageView pullLoading = view.findViewById(R.id.iv_pull_loading);
        loadingImage = view.findViewById(R.id.iv_loading);
        loadingLayout = view.findViewById(R.id.layout_loading);

        if (stateLayout != null) {
            // The tap goes through onStateClick with the listener captured here, and a null
            // listener is ignored there.
            stateLayout.setOnClickListener(view1 -> onStateClick(retryListener, view1));
        }

        // Applies the colour once up front so the texts match the theme before the first show
        // call.
        refreshTextColor();

    }

    /**
     * Light text for dark backgrounds: the white 60 percent alpha colour from SkinManager on the
     * name, detail and loading texts.
     */
    private void applyLightText() {
        byte[] switches1 = SwordSwitches.switches1;
        // When this bit is set and SwordProxy reports the call as supported, the proxy handles it
        // and the body is skipped; the same guard opens each method in this class.
        if (switches1 != null && (switches1[639] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5116).isSupported) {
            return;
        }
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.kw_common_cl_white_alpha_60),
                nameText, detailText, loadingText);
    }

    /**
     * Counterpart of applyLightText using the black 60 percent alpha colour, for light
     * backgrounds.
     */
    private void applyDarkText() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[638] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5111).isSupported) {
            return;
        }
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.kw_common_cl_black_alpha_60),
                nameText, detailText, loadingText);
    }

    /**
     * Touches only the load-more footer; showEmpty calls this, while the other show methods leave
     * the footer as it is.
     */
    public void hideLoadMore() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[640] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5122).isSupported) {
            return;
        }
        ViewUtils.setVisibility(View.GONE, loadMoreLayout);
    }

    /**
     * Hides the panel and the loading layout together, leaving the area free for content.
     */
    public void hideState() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[639] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5119).isSupported) {
            return;
        }
        ViewUtils.setVisibility(View.GONE, stateLayout, loadingLayout);
    }

    /**
     * Only stores the flag; colours change at the next refreshTextColor, which every show method
     * calls first.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    /**
     * Passes px to ViewUtils.setTextSize for the name and detail texts; the loading text keeps its
     * size.
     */
    public void showCount(int px) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[667] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(px, this, 5338).isSupported) {
            return;
        }
        ViewUtils.setTextSize(px, nameText, detailText);
    }

    /**
     * Shows caller-supplied content. An icon of 0 hides the icon view, so showInfo(0, name,
     * detail) gives a text-only panel, and the detail text is always made visible.
     */
    public void showInfo(int icon, String name, String detail) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[664] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{icon, name, detail}, this, 5314).isSupported) {
            return;
        }
        refreshTextColor();
        ViewUtils.setVisibility(View.GONE, loadingLayout);
        ViewUtils.setEnabled(true, stateLayout);
        ViewUtils.setVisibility(View.VISIBLE, stateLayout);
        if (icon != 0) {
            ViewUtils.setVisibility(View.VISIBLE, stateIcon);
            ViewUtils.setImageResource(icon, stateIcon);
        } else {
            ViewUtils.setVisibility(View.GONE, stateIcon);
        }
        ViewUtils.setText(name, nameText);
        ViewUtils.setVisibility(View.VISIBLE, detailText);
        ViewUtils.setText(detail, detailText);
    }

    /**
     * Same as showEmpty(true).
     */
    public void showDefaultEmpty() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[640] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5125).isSupported) {
            return;
        }
        showEmpty(true);
    }

    /**
     * With showIcon false, only the fixed name text stays visible, because the detail text is
     * hidden.
     */
    public void showEmpty(boolean showIcon) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[641] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(showIcon, this, 5129).isSupported) {
            return;
        }
        hideLoadMore();
        refreshTextColor();
        ViewUtils.setVisibility(View.GONE, loadingLayout);
        ViewUtils.setEnabled(true, stateLayout);
        ViewUtils.setVisibility(View.VISIBLE, stateLayout);
        if (showIcon) {
            ViewUtils.setVisibility(View.VISIBLE, stateIcon);
            ViewUtils.setImageResource(R.drawable.default_nodata_errortip_nor, stateIcon);
        } else {
            ViewUtils.setVisibility(View.GONE, stateIcon);
        }
        ViewUtils.setText("没有数据", nameText);
        ViewUtils.setVisibility(View.GONE, detailText);
    }

    /**
     * Hides and disables the state layout so that taps cannot start a retry while loading, then
     * shows the loading layout.
     */
    public void showLoading() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[658] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5269).isSupported) {
            return;
        }
        refreshTextColor();
        ViewUtils.setVisibility(View.VISIBLE, loadingLayout, stateIcon);
        ViewUtils.setEnabled(false, stateLayout);
        ViewUtils.setVisibility(View.GONE, stateLayout);
        ViewUtils.setImageResource(R.drawable.anim_loading, stateIcon);
        // The drawable of loadingImage is cast to AnimationDrawable, so it must be one or null;
        // when it is null, nothing starts and the lookup is tried again on the next call.
        if (loadingAnimation == null) {
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        }
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    /**
     * Same as showNetworkError(true).
     */
    public void showDefaultNetworkError() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[660] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5281).isSupported) {
            return;
        }
        showNetworkError(true);
    }

    /**
     * Uses the network error icon and a detail line asking the user to check the network and tap
     * to retry; the tap reaches RetryListener through the enabled state layout.
     */
    public void showNetworkError(boolean showIcon) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[660] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(showIcon, this, 5285).isSupported) {
            return;
        }
        refreshTextColor();
        ViewUtils.setVisibility(View.GONE, loadingLayout);
        ViewUtils.setEnabled(true, stateLayout);
        ViewUtils.setVisibility(View.VISIBLE, stateLayout);
        if (showIcon) {
            ViewUtils.setVisibility(View.VISIBLE, stateIcon);
            ViewUtils.setImageResource(R.drawable.default_network_errortip_nor, stateIcon);
        } else {
            ViewUtils.setVisibility(View.GONE, stateIcon);
        }
        ViewUtils.setText("网络错误", nameText);
        ViewUtils.setVisibility(View.VISIBLE, detailText);
        ViewUtils.setText("请检查网络设置后点击屏幕重试", detailText);
    }

    /**
     * Same as showServerError(true).
     */
    public void showDefaultServerError() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[661] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5296).isSupported) {
            return;
        }
        showServerError(true);
    }

    /**
     * Uses the same icon as the network error and differs only in its name and detail texts.
     */
    public void showServerError(boolean showIcon) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[662] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(showIcon, this, 5301).isSupported) {
            return;
        }
        refreshTextColor();
        ViewUtils.setVisibility(View.GONE, loadingLayout);
        ViewUtils.setEnabled(true, stateLayout);
        ViewUtils.setVisibility(View.VISIBLE, stateLayout);
        if (showIcon) {
            ViewUtils.setVisibility(View.VISIBLE, stateIcon);
            ViewUtils.setImageResource(R.drawable.default_network_errortip_nor, stateIcon);
        } else {
            ViewUtils.setVisibility(View.GONE, stateIcon);
        }
        ViewUtils.setText("服务器错误", nameText);
        ViewUtils.setVisibility(View.VISIBLE, detailText);
        ViewUtils.setText("请点击屏幕重试", detailText);
    }

    /**
     * Example: with darkMode false and a dark skin, applyLightText is still used; applyDarkText
     * runs only when both are off.
     */
    public void refreshTextColor() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[637] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5104).isSupported) {
            return;
        }
        if (darkMode || SkinManager.getInstance().isDarkSkin()) {
            applyLightText();
        } else {
            applyDarkText();
        }
    }

    /**
     * Static, so it needs only the listener captured at construction; it runs only while the state
     * layout is enabled.
     */
    private static void onStateClick(RetryListener retryListener, View view) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[667] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{retryListener, view}, null, 5342).isSupported) {
            return;
        }
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    /**
     * Callback for a tap on the state panel; the owner decides what retrying means.
     */
    public interface RetryListener {
        void onRetry();
    }
}
