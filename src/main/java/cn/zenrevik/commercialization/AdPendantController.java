/*
 * Drives a floating ad pendant on the main activity: one current-ad icon that can expand into a
 * row of all ad icons and collapse back. setAds stores the list and shows its first entry through
 * showCurrentAd, which loads the image, wires clicks and reports the display log. Clicks go
 * through handleAdClick, which either expands the row or opens the ad's page through the static
 * openAdPage. expandIcons rebuilds the row from the stored list and arms a delayed collapse
 * checked against expandGeneration, while collapseIcons shrinks the container back to one icon's
 * width and swaps visibility. initViews must bind the activity's views before the rest works, and
 * most methods first hand control to SwordProxy when their switch bit is set and the proxy reports
 * support.
 */
package cn.zenrevik.commercialization;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adevent.AdEventBuilder;

import com.bumptech.glide.load.model.GlideUrl;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.imageloader.glide.RoundedCornersTransformation;
import cn.zenrevik.base.log.AppLog;
import cn.zenrevik.base.log.TraceLog;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ad.AdLogManager;
import cn.zenrevik.kwmusiccar.ad.AdOpenActivity;
import cn.zenrevik.kwmusiccar.ui.MainActivity;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.playlist.model.Filter;
import app.imageloader.GlideManager;
import app.messaging.MessageBus;
import app.model2.RecordInfo;
import app.image.ImageUtils;

import java.util.List;

public class AdPendantController {
    private static final String TAG = "AdPendantCtrl";

    /**
     * Created lazily by getInstance and dropped by release; it holds view references bound from
     * whichever activity MainActivity returned when it was created.
     */
    private static AdPendantController instance;

    /**
     * True from the end of a row rebuild in expandIcons until collapseIcons runs; handleAdClick
     * reads it to choose between expanding and opening a page.
     */
    private boolean iconsShown = false;

    /**
     * Incremented on every expansion; only the collapse timer of the latest expansion acts.
     */
    private int expandGeneration = 0;

    // 1.广告窗口
    private View layoutAd;
    /**
     * Single-icon view; it and iconsHeapLayout are toggled so that only one of them shows, by
     * showCurrentAd, expandIcons and collapseIcons.
     */
    private View currentIconLayout;
    private ImageView currentIconImage;
    private TextView currentLabel;
    // 广告图标堆
    private View iconsHeapLayout;
    /**
     * Holds one inflated item per ad, in the same order as ads; expandIcons resets its width to
     * WRAP_CONTENT and collapseIcons shrinks it.
     */
    private LinearLayout iconsHeapContainer;
    private View iconsHeapClose;

    /**
     * Built in initViews and applied to both the current icon and each row icon, so they share the
     * placeholder, fallback and rounded corners.
     */
    private KwRequestOptions requestOptions;

    // 当前是否有多于1个广告
    private boolean hasMultipleAds;

    // 广告数据原始链表
    private List<RecordInfo> ads;
    /**
     * Only read in initViews; when it is non-null, the ad window is shown right after the views
     * are rebound.
     */
    private Filter adHost;

    /**
     * Views are bound at once, so if MainActivity has no activity on the first getInstance call,
     * initViews returns early and the view fields stay null.
     */
    private AdPendantController() {
        initViews(MainActivity.getActivity());
    }

    public static AdPendantController getInstance() {
        // When this switch bit is set and the proxy supports the call, the proxy's result is
        // returned in place of the shared instance.
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[111] >> 7) &0x1) > 0){
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 896);
            if (result.isSupported){
                return (AdPendantController) result.result;
            }
        }
        // Created on first use; later calls return the same object until release clears the
        // reference.
        if (instance == null) {
            instance = new AdPendantController();
        }

        return instance;
    }

    public void release() {
        // Only the static reference is cleared; the next getInstance builds a new controller and
        // binds views from the current activity.
        instance = null;
    }

    public void resetCurrentAd(final RecordInfo ad) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[116] >> 6) & 0x1) > 0
                && SwordProxy.proxyOneArg(ad, this, 935).isSupported) {
            return;
        }
        // Removes the panel click handler and background that showCurrentAd sets for a named ad,
        // so only the image stays clickable.
        if (currentIconLayout != null) {
            currentIconLayout.setOnClickListener(null);
            currentIconLayout.setBackgroundColor(0);
        }
        ImageUtils.hide(currentLabel);
        if (currentIconImage != null) {
            currentIconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[102] >> 0) & 0x1) > 0
                            && SwordProxy.proxyOneArg(v, this, 817).isSupported) {
                        return;
                    }
                    // Counts ads through AdManager rather than the local list: more than one ad
                    // expands the row, otherwise the single ad goes through handleAdClick.
                    if (AdManager.getInstance().getAdCount() > 1) {
                        expandIcons();
                    } else {
                        handleAdClick(ad);
                    }
                }
            });
        }
    }
    public void setAds(List<RecordInfo> ads) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[113] >> 2) & 0x1) > 0
                && SwordProxy.proxyOneArg(ads, this, 907).isSupported) {
            return;
        }
        // The list is kept for expandIcons, which rebuilds the row from it; an empty list is
        // stored but nothing is shown.
        this.ads = ads;
        if (ads.size() > 0) {
            showCurrentAd(ads.get(0));
        }
    }

    public void showCurrentAd(final RecordInfo ad) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[115] >> 1) & 0x1) > 0
                && SwordProxy.proxyOneArg(ad, this, 922).isSupported) {
            return;
        }
        // Recomputed from the stored list on every display, so handleAdClick follows the latest
        // setAds; with three ads this is true and the first click expands instead of opening.
        hasMultipleAds = ads != null && ads.size() > 1;

        setLayoutAdVisible(true);
        ImageUtils.show(currentIconLayout);
        ImageUtils.hide(iconsHeapLayout);

        if (ad != null) {
            // ad.name is used as the image address here and, below, also decides whether the panel
            // gets a background and a click handler.
            if (currentIconImage != null && StringUtils.isNotEmpty(ad.name)) {
                GlideUrl req = ImageUtils.createImageRequest(ad.name);
                GlideManager.getContextManager(KwApp.getAppContext()).loadUri(req).apply(requestOptions).into(currentIconImage);
            }

            if (!TextUtils.isEmpty(ad.name)) {
                if (currentIconLayout != null) {
                    currentIconLayout.setBackgroundResource(R.drawable.ad_panel_bg);
                    currentIconLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[101] >> 7) & 0x1) > 0
                                    && SwordProxy.proxyOneArg(v, this, 816).isSupported) {
                                return;
                            }
                            handleAdClick(ad);
                        }
                    });
                }

                // 上报广告展示日志
                AdLogManager.addLog(AdEventBuilder.build(ad, 0), "");
            } else {
                // An empty name falls back to the reset layout, and no display log is reported.
                resetCurrentAd(ad);
            }
        }
    }

    public void addIcon(RecordInfo ad, int index, RecordInfo replacedAd, int replacedIndex) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[117] >> 1) & 0x1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{ad, new Integer(index), replacedAd, new Integer(replacedIndex)}, this, 938).isSupported) {
            return;
        }
        // Delegates directly; expandIcons calls this for each position with no replacement (null
        // and -1).
        updateIconItem(ad, index, replacedAd, replacedIndex);
    }

    public void initViews(Activity a) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[118] >> 4) & 0x1) > 0
                && SwordProxy.proxyOneArg(a, this, 949).isSupported) {
            return;
        }
        // Without an activity nothing is bound or changed.
        if (a == null) {
            return;
        }

        // The corner radius comes from the x6 dimension in the activity's resources.
        requestOptions =
                GlideManager.getDefaultOptions()
                        .setFallbackId(R.drawable.music_default_small)
                        .setPlaceholder(R.drawable.music_default_small)
                        .setTransform(
                                new RoundedCornersTransformation(
                                        a.getResources().getDimensionPixelOffset(R.dimen.x6)));

        // 气泡
        layoutAd = a.findViewById(R.id.layout_ad);
        currentIconLayout = a.findViewById(R.id.ad_current_icon_layout);
        currentIconImage = a.findViewById(R.id.ad_current_icon_iv);
        currentLabel = a.findViewById(R.id.ad_current_label_tv);
        // 图标堆
        iconsHeapLayout = a.findViewById(R.id.ad_icons_heap_layout);
        iconsHeapContainer = a.findViewById(R.id.ad_icons_heap_container);
        iconsHeapClose = a.findViewById(R.id.ad_icons_heap_close);
        // Closing the row collapses it with animation, the same as the timeout in expandIcons.
        iconsHeapClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[102] >> 3) & 0x1) > 0
                        && SwordProxy.proxyOneArg(v, this, 820).isSupported) {
                    return;
                }
                collapseIcons(true);
            }
        });
        // 关闭
        a.findViewById(R.id.ad_close)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[102] >> 6) & 0x1) > 0
                                        && SwordProxy.proxyOneArg(v, this, 823).isSupported) {
                                    return;
                                }
                                // Clearing hasMultipleAds makes later clicks open pages directly
                                // until showCurrentAd recomputes it from the list.
                                hasMultipleAds = false;
                                setLayoutAdVisible(false);
                                AdManager.getInstance().closeAd();
                            }
                        });

        if (adHost != null) {
            ImageUtils.show(layoutAd);
        }
    }

    private void updateIconItem(RecordInfo ad, int index, RecordInfo replacedAd, int replacedIndex) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[131] >> 5) & 0x1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{ad, new Integer(index), replacedAd, new Integer(replacedIndex)}, this, 1054).isSupported) {
            return;
        }
        // Without a bound container, neither insertion nor removal happens.
        if (iconsHeapContainer == null) {
            return;
        }
        // Insertion runs before removal, so replacedIndex counts positions after the new view is
        // added; to swap the item at 0 for a new one at 0, pass index 0 and replacedIndex 1.
        if (ad != null && index >= 0) { // add
            Context ctx = iconsHeapContainer.getContext();
            View adView = View.inflate(ctx, R.layout.tencent_ad_icon_item, null);
            // The click handler below reads the ad back from this tag.
            adView.setTag(ad);
            adView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[102] >> 7) & 0x1) > 0
                                    && SwordProxy.proxyOneArg(v, this, 824).isSupported) {
                                return;
                            }
                            RecordInfo adInfo = (RecordInfo) v.getTag();
                            // When the row is showing, the click opens through handleAdClick; when
                            // it is hidden, more than one ad in AdManager expands the row instead.
                            if (iconsHeapLayout.getVisibility() == View.VISIBLE) {
                                handleAdClick(adInfo);
                            } else {
                                if (AdManager.getInstance().getAdCount() > 1) {
                                    expandIcons();
                                } else {
                                    handleAdClick(adInfo);
                                }
                            }
                        }
                    });

            ImageView iv = adView.findViewById(R.id.ad_icons_iv);

            // index must lie between 0 and the current child count, as ViewGroup.addView requires.
            iconsHeapContainer.addView(adView, index);
            // Image loading starts after the view has been added to the container.
            loadIconImage(ad, ctx, iv);
        }

        if (replacedAd != null && replacedIndex >= 0) { // replace
            iconsHeapContainer.removeViewAt(replacedIndex);
        }
    }

    private void loadIconImage(RecordInfo ad, Context context, ImageView imageView) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[134] >> 4) & 0x1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{ad, context, imageView}, this, 1077).isSupported) {
            return;
        }
        // A null ad or an empty name skips loading and leaves the inflated image view as it is.
        if (ad != null && StringUtils.isNotEmpty(ad.name)) {
            GlideManager.getContextManager(context).loadUrl(ad.name).apply(requestOptions).into(imageView);
        }
    }

    private ValueAnimator createWidthAnimator(int start, int end) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[135] >> 2) & 0x1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{new Integer(start), new Integer(end)}, this, 1083);
            if (result.isSupported) {
                return (ValueAnimator) result.result;
            }
        }
        // Animates integer pixel widths over 200 ms; the caller attaches the listeners and starts
        // it.
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.setDuration(200);
        return va;
    }

    private void setIconsWidth(int w) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[133] >> 5) & 0x1) > 0
                && SwordProxy.proxyOneArg(new Integer(w), this, 1070).isSupported) {
            return;
        }
        if (iconsHeapContainer != null) {
            // The existing params are changed and set again so that the layout updates;
            // WRAP_CONTENT is accepted as a width value.
            ViewGroup.LayoutParams lp = iconsHeapContainer.getLayoutParams();
            lp.width = w;
            iconsHeapContainer.setLayoutParams(lp);
        }
    }

    public void setLayoutAdVisible(boolean b) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[120] >> 1) & 0x1) > 0
                && SwordProxy.proxyOneArg(new Boolean(b), this, 962).isSupported) {
            return;
        }
        if (b) {
            ImageUtils.show(layoutAd);
        } else {
           ImageUtils.hide(layoutAd);
        }
    }

    private void handleAdClick(RecordInfo ad) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[136] >> 0) & 0x1) > 0
                && SwordProxy.proxyOneArg(ad, this, 1089).isSupported) {
            return;
        }
        if (ad != null) {
            // With three ads and the row closed, the first click expands; once expandIcons sets
            // iconsShown, the next click on a row icon opens its page.
            if (hasMultipleAds && !iconsShown) {
                expandIcons();
            } else {
                openAdPage(ad);
            }
        }
    }

    public static void openAdPage(RecordInfo ad) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[136] >> 5) & 0x1) > 0
                && SwordProxy.proxyOneArg(ad, null, 1094).isSupported) {
            return;
        }
        if (ad == null) {
            return;
        }

        // Static, so it takes the main activity instead of a bound view; without an activity it
        // only logs and returns.
        Activity a = MainActivity.getActivity();
        if (a == null) {
            AppLog.log(TAG, "activity is null");
            return;
        }
        // ad.extra is passed as the "url" extra to AdOpenActivity; an empty value logs and opens
        // nothing.
        if (StringUtils.isNotEmpty(ad.extra)) {
            Intent intent =
                    new Intent(MainActivity.getActivity(), AdOpenActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", ad.extra);
            a.startActivity(intent);
            // 上报广告跳转日志
            AdLogManager.addLog(AdEventBuilder.build(ad, 1), "");
        } else {
            AppLog.log(TAG, " AdInfo skipUrl is null");
        }

        // Written whether or not a page was opened, including when extra is empty.
        TraceLog.write("kuwolog", "kuwolog openAdPage: " + ad.extra);
    }

    private void expandIcons() {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[132] >> 1) & 0x1) > 0
                && SwordProxy.proxyOneArg(null, this, 1058).isSupported) {
            return;
        }
        ImageUtils.hide(currentIconLayout);
        ImageUtils.show(iconsHeapLayout);

        if (iconsHeapContainer != null) {
            // Clearing first means each expansion rebuilds the row from the current list, so loop
            // index i equals the child position.
            iconsHeapContainer.removeAllViews();

            // build views
            setIconsWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The width was reset to WRAP_CONTENT just above, which replaces the fixed width left
            // by an earlier collapse so that all icons can lay out.
            for (int i = 0; i < ads.size(); i++) {
                addIcon(ads.get(i), i, null, -1);
            }

            // Set before the collapse timer is armed.
            iconsShown = true;
            onIconsUpdated();
        }

        // 15秒后折叠起来
        final int generation = ++expandGeneration;
        // Expanding at 0 s takes generation 1 and again at 10 s takes generation 2; at 15 s the
        // first callback sees 2 and returns, and at 25 s the second callback collapses the row.
        MessageBus.getInstance()
                .postDelayed(15000, new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[103] >> 3) & 0x1) > 0
                                && SwordProxy.proxyOneArg(null, this, 828).isSupported) {
                            return;
                        }
                        if (generation != expandGeneration) {
                            return;
                        }
                        collapseIcons(true);
                    }
                });
    }

    private void collapseIcons(boolean animate) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[132] >> 5) & 0x1) > 0
                && SwordProxy.proxyOneArg(new Boolean(animate), this, 1062).isSupported) {
            return;
        }
        if (iconsHeapContainer != null) {
            // animation collapse
            int collapsedWidth =
                    iconsHeapContainer
                            .getResources()
                            .getDimensionPixelSize(R.dimen.tencent_ad_icon_size);
            // The collapsed width is one icon's size dimension; the animation runs from the
            // container's current measured width down to it.
            if (animate) {
                ValueAnimator va =
                        createWidthAnimator(iconsHeapContainer.getWidth(), collapsedWidth);
                va.addUpdateListener(
                        new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[103] >> 6) & 0x1) > 0
                                        && SwordProxy.proxyOneArg(animation, this, 831).isSupported) {
                                    return;
                                }
                                // Each frame writes the width through setIconsWidth, which shrinks
                                // the container step by step.
                                int w = (Integer) animation.getAnimatedValue();
                                setIconsWidth(w);
                            }
                        });

                va.addListener(
                        new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {}

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[103] >> 7) & 0x1) > 0
                                        && SwordProxy.proxyOneArg(animation, this, 832).isSupported) {
                                    return;
                                }
                                // The views are swapped only after the animation ends or is
                                // cancelled, so the shrink stays visible.
                                ImageUtils.hide(iconsHeapLayout);
                                ImageUtils.show(currentIconLayout);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[104] >> 4) & 0x1) > 0
                                        && SwordProxy.proxyOneArg(animation, this, 837).isSupported) {
                                    return;
                                }
                                ImageUtils.hide(iconsHeapLayout);
                                ImageUtils.show(currentIconLayout);
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {}
                        });
                va.start();
            } else {
                // Without animation, the width is set and the views are swapped at once.
                setIconsWidth(collapsedWidth);
                ImageUtils.hide(iconsHeapLayout);
                ImageUtils.show(currentIconLayout);
            }
            // Cleared right away, before any animation finishes, so handleAdClick treats a click
            // during the 200 ms shrink as the collapsed state.
            iconsShown = false;
        }
    }

    private void onIconsUpdated() {
    }

}
