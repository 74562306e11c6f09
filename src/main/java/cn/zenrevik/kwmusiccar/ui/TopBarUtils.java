/*
 * Builds and runs the top bar inside a page's root view: the back, home, search, sound-effect,
 * relax and free-mode controls, their light or deep theme colours, and on MainFragment or
 * NowPlayingFragment pages (when AdManager.freeModeStyle is above 0) a free-mode area with a
 * countdown and a timed bubble tip. The constructor finds the views, attaches one shared click
 * listener and, on free-mode pages, schedules showTipsCallback through MessageBus and applies the
 * current free-mode state. The tip schedules its own dismissal the same way. setFreeModeState
 * drives the countdown timer, and the owner must call onDestroy to drop both bus listeners and
 * close any open bubble.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.imageloader.GlideManager;
import app.messaging.MessageBus;
import cn.zenrevik.base.cache.CacheManager;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.uilib.BubblePopup;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.MathUtils;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.commercialization.AdManager;
import cn.zenrevik.commercialization.FreeModeState;
import cn.zenrevik.commercialization.FreeModeType;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.fragment.SearchFragment;
import cn.zenrevik.kwmusiccar.ui.nowplaying.NowPlayingFragment;
import cn.zenrevik.kwmusiccar.ui.relax.RelaxFragment;
import cn.zenrevik.kwmusiccar.ui.soundeffect.SoundEffectFragment;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.statistics.SourceType;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Every method except the constructor and setPagePath opens with a guard: when the tested bit of
 * SwordSwitches.switches1 is set and SwordProxy reports the call as supported, it returns before
 * its own body runs.
 */
public class TopBarUtils {

    private static final String TAG = "TopBarUtils";
    private String pageName = "";
    private final RelativeLayout titleLayout;
    private final TextView backIcon;
    private final TextView homeIcon;
    private final View searchIcon;
    private final TextView searchText;
    private final TextView searchIconText;
    private final TextView relaxIcon;
    private final ImageView soundEffectIcon;
    /**
     * These free-mode views, and countDownText, are looked up only on free-mode pages and stay
     * null on every other page.
     */
    private View freeModeLayout;
    private final TextView titleText;
    private TextView countDownText;
    private View freeModeCloseLayout;
    private View freeModeOpenLayout;
    /**
     * Replaced by a new BubblePopup each time a tip is shown, so only the latest one can be
     * dismissed.
     */
    private BubblePopup popupWindow;
    private CountDownTimer countDownTimer;
    /**
     * Set in the constructor when showTipsCallback is scheduled; unregisterTipsTimer removes that
     * listener only while this is true, and the dismiss callback clears it.
     */
    private boolean timerRunning = false;

    /**
     * Fired by MessageBus AdManager.countDownSeconds after construction; it shows the tip anchored
     * on the free-mode layout, and showFreeModeTips itself decides whether the tip really appears.
     */
    private MessageBus.Subscriber showTipsCallback = new MessageBus.Subscriber() {
        @Override
        public void call() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[631] >> 2 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 5051).isSupported) {
                return;
            }
            showFreeModeTips(freeModeLayout);
        }
    };

    /**
     * Scheduled only from showFreeModeTips after a bubble is shown, so popupWindow has been
     * created by the time it runs.
     */
    private MessageBus.Subscriber dismissTipsCallback = new MessageBus.Subscriber() {
        @Override
        public void call() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[631] >> 4 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 5053).isSupported) {
                return;
            }
            popupWindow.dismiss();
            timerRunning = false;
        }
    };

    private final View.OnClickListener clickListener;

    /** The page path reported with the bar's clicks; setPagePath replaces it. */
    private SourceType sourceType;

    public TopBarUtils(View root, SourceType sourceType, String pageName) {
        this.pageName = pageName;
        this.sourceType = sourceType;
        // The lambda reads this.sourceType when a click happens, not when it is built, so a later
        // setPagePath changes what the clicks report.
        clickListener = view -> onTopBarClick(this.sourceType, root, view);
        // The normal and "_deep" variants of each control, plus all free-mode controls, share one
        // listener; ids absent from this layout are skipped.
        setClickListeners(root, clickListener, R.id.tv_icon_back, R.id.iv_top_home, R.id.iv_search,
                R.id.iv_top_relax, R.id.iv_sound_efftct, R.id.tv_icon_back_deep, R.id.iv_top_home_deep,
                R.id.iv_search_deep, R.id.iv_top_relax_deep, R.id.rl_free_mode_close,
                R.id.iv_free_mode_close, R.id.rl_free_mode_open, R.id.iv_free_mode_tips_open);
        titleLayout = root.findViewById(R.id.top_title_layout);
        backIcon = root.findViewById(R.id.tv_icon_back);
        homeIcon = root.findViewById(R.id.iv_top_home);
        View homeIconDeep = root.findViewById(R.id.iv_top_home_deep);
        searchIcon = root.findViewById(R.id.iv_search);
        searchText = root.findViewById(R.id.tv_search);
        searchIconText = root.findViewById(R.id.tv_icon_search);
        relaxIcon = root.findViewById(R.id.iv_top_relax);
        soundEffectIcon = root.findViewById(R.id.iv_sound_efftct);
        ImageView logoView = root.findViewById(R.id.iv_logo);
        titleText = root.findViewById(R.id.text_title);
        // Only the main and now-playing pages get the free-mode area, matched by the simple class
        // name passed as pageName.
        if (AdManager.freeModeStyle > 0 && (pageName.equals(MainFragment.class.getSimpleName())||pageName.equals(NowPlayingFragment.class.getSimpleName()))) {
            countDownText = root.findViewById(R.id.iv_count_down);
            freeModeLayout = root.findViewById(R.id.layout_free_mode);
            freeModeCloseLayout = root.findViewById(R.id.rl_free_mode_close);
            freeModeOpenLayout = root.findViewById(R.id.rl_free_mode_open);
            timerRunning = true;
            // Converts the seconds to milliseconds for MessageBus, e.g. 5 seconds becomes a 5000
            // ms delay before the tip check.
            MessageBus.getInstance().addCodeListener(AdManager.countDownSeconds * 1000, showTipsCallback);
            // free mode as it is now (known before the page, e.g. from the start), as the
            // now-playing page restores it
            setFreeModeState(FreeModeState.currentMode, FreeModeState.remainSeconds);
        }
    }

    /**
     * Static, so it holds no reference to this helper; it routes on the clicked view's id, and the
     * normal and deep variants lead to the same action.
     */
    private static void onTopBarClick(SourceType sourceType, View root, View view) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[694] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{sourceType, root, view}, null, 5553).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_icon_back:
            case R.id.tv_icon_back_deep:
                Navigation.findNavController(view).popBackStack();
                break;
            case R.id.iv_top_home:
            case R.id.iv_top_home_deep:
                JumpUtils.jumpToLauncher(MainActivity.getActivity());
                break;
            case R.id.iv_search:
            case R.id.iv_search_deep:
                SearchFragment.openSearch(view);
                break;
            case R.id.iv_sound_efftct:
                SoundEffectFragment.open(view,sourceType);
                break;
            case R.id.iv_top_relax:
            case R.id.iv_top_relax_deep:
                RelaxFragment.openRelaxPage(view,sourceType);
                break;
            case R.id.rl_free_mode_open:
            case R.id.rl_free_mode_close:
            case R.id.iv_free_mode_close:
            case R.id.iv_free_mode_tips_open:
                // All four free-mode controls, including the open button inside the tip bubble, go
                // to the same pay page using the root view's context.
                JumpUtils.jumpToFreeModePay(root.getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Attaches the listener to each listed id found under root; a missing view is skipped, and an
     * empty id list returns at once.
     */
    private void setClickListeners(View root, View.OnClickListener listener, @IdRes int... resources) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[642] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{root, listener, resources}, this, 5140).isSupported) {
            return;
        }
        if (resources.length == 0) {
            return;
        }
        for (int id : resources) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Shows the free-mode bubble once the schedule fires, only if the main activity exists, free
     * mode is closed, the per-page show limit allows it and this page is the current top fragment.
     */
    private void showFreeModeTips(View anchorView) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[645] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(anchorView, this, 5164).isSupported) {
            return;
        }
        if (MainActivity.getActivity() != null) {
            // The cache key joins "ad_showtipsnum" and the page name with an underscore, so each
            // page keeps its own count.
            boolean hasKey = CacheManager.getInstance().contains("AD_CACHE", StringUtils.format("%s_%s", "ad_showtipsnum", pageName));
            int showCount = 0;
            try {
                // If the stored value can't be parsed, the exception is ignored and showCount
                // stays 0, so the count check passes.
                showCount = Integer.parseInt(CacheManager.getInstance().getString("AD_CACHE", StringUtils.format("%s_%s", "ad_showtipsnum", pageName)));
            } catch (Exception e) {
                //ignore
            }
            Fragment topFragment = NavigationUtil.getCurrentFragment();
            // A present key passes on its own; without one, showCount must stay below
            // AdManager.maxTipsShowCount, e.g. 1 against a limit of 2 passes and 2 does not.
            boolean isTipsShow = AdManager.freeModeState == FreeModeType.CLOSE && (hasKey || showCount < AdManager.maxTipsShowCount) && topFragment != null && pageName.equals(topFragment.getClass().getSimpleName());
            Logger2.d(TAG, StringUtils.format(" isShowTips:%s pageName:%s", isTipsShow, pageName));
            Activity mainActivity = MainActivity.getActivity();
            if (isTipsShow && mainActivity != null && freeModeLayout != null) {
                popupWindow = new BubblePopup(mainActivity);
                // Free-mode style 2 uses the big bubble layout and any other positive style uses
                // the normal one.
                int layout = AdManager.freeModeStyle == 2 ? R.layout.layout_big_bubble : R.layout.layout_bubble;
                View contentView = mainActivity.getLayoutInflater().inflate(layout, null);
                TextView freeModeTips = contentView.findViewById(R.id.tv_free_mode_tips);
                TextView scanCode = contentView.findViewById(R.id.tv_scan_code_tips);
                ViewUtils.setText(mainActivity.getString(R.string.free_mode_open_tips), freeModeTips);
                ViewUtils.setText(mainActivity.getString(R.string.free_mode_scan_code_tips), scanCode);
                popupWindow.setBubbleContentView(contentView);
                // Places the bubble below the anchor, with an offset of the free-mode layout's
                // width divided by 2 through MathUtils.divideInt.
                popupWindow.showBubbleAtLocation(anchorView, Gravity.BOTTOM, MathUtils.divideInt(freeModeLayout.getWidth(), 2), 1);
                CacheManager.getInstance().remove("AD_CACHE", "ad_showtipsnum");
                // Stores showCount plus one as a string under this page's key, so the next check
                // reads the raised count.
                CacheManager.getInstance().put("AD_CACHE", 3600, 24, StringUtils.format("%s_%s", "ad_showtipsnum", pageName), "" + (showCount + 1));
                // The open button inside the bubble gets the same listener as the bar, so it also
                // leads to the free-mode pay page.
                setClickListeners(contentView, clickListener, R.id.iv_free_mode_tips_open);
                // Closes the bubble after AdManager.tipsDurationSeconds, converted to
                // milliseconds.
                MessageBus.getInstance().addCodeListener(AdManager.tipsDurationSeconds * 1000, dismissTipsCallback);
            }
        }
    }

    /** Sets the page path (source type) that the bar's clicks report from now on. */
    public void setPagePath(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Stops only the timer held in countDownTimer; each branch of setFreeModeState calls this
     * first, so at most one countdown runs.
     */
    public void cancelCountDown() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[692] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5544).isSupported) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Drops the pending tip schedule without dismissing a bubble that is already shown.
     */
    public void unregisterTipsTimer() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[650] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5202).isSupported) {
            return;
        }
        if (timerRunning) {
            MessageBus.getInstance().removeCodeListener(showTipsCallback);
            timerRunning = false;
        }
    }

    /**
     * Removes both scheduled callbacks so neither fires against a destroyed page, then closes any
     * bubble still shown.
     */
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[693] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5550).isSupported) {
            return;
        }
        MessageBus.getInstance().removeCodeListener(dismissTipsCallback);
        MessageBus.getInstance().removeCodeListener(showTipsCallback);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Picks the deep or light colour and drawable for each bar element from SkinManager and
     * applies them through ViewUtils.
     */
    public void updateTheme(boolean isDeepMode) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[643] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(isDeepMode, this, 5148).isSupported) {
            return;
        }
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(isDeepMode ? R.color.deep_text : R.color.shallow_text),
                titleText);
        ViewUtils.setTextColor(
                SkinManager.getInstance().getColor(isDeepMode ? R.color.icon_top_color_deep : R.color.icon_top_color),
                backIcon, relaxIcon, homeIcon);

        ViewUtils.setTextColor(
                SkinManager.getInstance().getColor(isDeepMode ? R.color.module_search_text_deep : R.color.module_search_text),
                searchIconText, searchText);

        ViewUtils.setTextColor(
                SkinManager.getInstance().getColor(isDeepMode ? R.color.deep_free_mode_text : R.color.shallow_free_mode_text),
                countDownText);


        // In default-portrait layouts the search icon is a TextView tinted like the other icons;
        // otherwise it gets a search background shape.
        if (ScreenUtils.isPortraitByDefault() && searchIcon != null && searchIcon instanceof TextView) {
            ViewUtils.setTextColor(
                    SkinManager.getInstance().getColor(isDeepMode ? R.color.icon_top_color_deep : R.color.icon_top_color),
                    (TextView) searchIcon);
        } else {
            ViewUtils.setBackgroundDrawable(
                    SkinManager.getInstance().getDrawable( isDeepMode ? R.drawable.top_search_deep_shape : R.drawable.top_search_shape),
                    searchIcon);
        }
        ViewUtils.setBackgroundColor(
                SkinManager.getInstance().getColor(isDeepMode ? R.color.deep_background : R.color.main_background_color),
                titleLayout);
        // Loads the skinned sound-effect image through Glide at quality 50 in RGB_565 with WEBP
        // compression, skipping the memory cache.
        if (soundEffectIcon != null) {
            GlideManager.getContextManager(KwApp.getApp())
                    .loadDrawable(SkinManager.getInstance().getDrawable(isDeepMode ? R.mipmap.top_sound_effect_deep : R.mipmap.top_sound_effect))
                    .apply(new KwRequestOptions()
                            .setQuality(50)
                            .setDecodeFormat(KwRequestOptions.DecodeFormat.PREFER_RGB_565)
                            .setCompressFormat(KwRequestOptions.CompressFormat.WEBP)
                            .setSkipMemoryCache(true))
                    .into(soundEffectIcon);
        }
    }

    /**
     * HIDDEN hides the free-mode area, CLOSE shows the closed layout, and OPEN shows a countdown
     * of durationSeconds that switches to the closed layout when it ends; any other value changes
     * nothing.
     */
    public void setFreeModeState(FreeModeType freeModeTypeState, long durationSeconds) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[648] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{freeModeTypeState, durationSeconds}, this, 5188).isSupported) {
            return;
        }
        switch (freeModeTypeState) {
            case HIDDEN:
                cancelCountDown();
                ViewUtils.setVisibility(View.GONE, freeModeLayout);
                break;
            case OPEN:
                cancelCountDown();
                // Ticks once a second; the duration is multiplied as a long, so 3725 seconds
                // becomes 3725000 ms.
                countDownTimer = new CountDownTimer(durationSeconds * 1000, 1000) {
                    @Override
                    @SuppressLint({"DefaultLocale", "ResourceAsColor"})
                    public void onTick(long millisUntilFinished) {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[632] >> 7 & 1) > 0
                                && SwordProxy.proxyOneArg(millisUntilFinished, this, 5064).isSupported) {
                            return;
                        }
                        long millSeconds = millisUntilFinished;
                        // Integer division drops the fraction, e.g. 3724500 ms left gives 3724
                        // seconds, which is also published to AdManager.remainingSeconds.
                        int currentSeconds = (int) (millSeconds / 1000);
                        AdManager.remainingSeconds = currentSeconds;
                        ViewUtils.setVisibility(View.GONE, freeModeCloseLayout);
                        ViewUtils.setVisibility(View.VISIBLE, freeModeOpenLayout, freeModeLayout);
                        // Formats as hours, minutes and seconds: 3724 gives 3724/3600 = 1, 3724/60
                        // % 60 = 2 and 3724 % 60 = 4, shown as "01:02:04".
                        ViewUtils.setText(StringUtils.format("%02d:%02d:%02d", currentSeconds / 3600, (currentSeconds / 60 % 60), (currentSeconds % 60)), countDownText);
                    }

                    @Override
                    public void onFinish() {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[633] >> 7 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 5072).isSupported) {
                            return;
                        }
                        // After cancelling the timer, the bar swaps from the open countdown layout
                        // to the closed layout.
                        cancel();
                        ViewUtils.setVisibility(View.VISIBLE, freeModeCloseLayout, freeModeLayout);
                        ViewUtils.setVisibility(View.GONE, freeModeOpenLayout);
                    }
                };
                countDownTimer.start();
                break;
            case CLOSE:
                // Stops any running countdown first, so a later tick can't bring the open layout
                // back over the closed one.
                cancelCountDown();
                ViewUtils.setVisibility(View.VISIBLE, freeModeCloseLayout, freeModeLayout);
                ViewUtils.setVisibility(View.GONE, freeModeOpenLayout);
                break;
            default:
                break;

        }
    }

}
