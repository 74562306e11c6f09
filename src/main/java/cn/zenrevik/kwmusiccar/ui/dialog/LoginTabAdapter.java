/*
 * Supplies the tab strip of the login dialog. One method builds a rounded underline indicator
 * sized from dimension resources, and the other reads tab titles from the dialog's title list.
 * Each method first lets SwordProxy answer and returns the proxy's result when it reports support.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import cn.zenrevik.base.util.DimenUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.indicator.IndicatorConfig;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import tabindicator.TabIndicatorAdapter;

class LoginTabAdapter extends TabIndicatorAdapter {
    @Override
    public IndicatorConfig createIndicatorConfig() {
        byte[] switches = SwordSwitches.switches1;
        // Bit 1 of switches1[257] lets the proxy return its own IndicatorConfig in place of the
        // built one.
        if (switches != null && (switches[257] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2058);
            if (result.isSupported)
                return (IndicatorConfig) result.result;
        }
        // Line height, line width, y offset and corner radius come from the x5, x30, x1 and x3
        // dimensions, turned into pixels for this adapter's context. The start of the line moves
        // with an accelerate-then-decelerate curve and the end only decelerates.
        return new IndicatorConfig.Builder()
                .lineHeight(DimenUtils.getPixelSize(getContext(), R.dimen.x5))
                .rounded(true)
                .lineWidth(DimenUtils.getPixelSize(getContext(), R.dimen.x30))
                .yOffset(DimenUtils.getPixelSize(getContext(), R.dimen.x1))
                .mode(0x02)
                .roundRadius(DimenUtils.getPixelSize(getContext(), R.dimen.x3))
                .startInterpolator(new AccelerateDecelerateInterpolator())
                .endInterpolator(new DecelerateInterpolator())
                .build();
    }

    /**
     * The owner is kept so getTitle can reach the dialog's title list through access$3400.
     */
    LoginTabAdapter(MobileLoginDialog owner, Context context) {
        super(context);
        this.outer = owner;
    }

    @Override
    public CharSequence getTitle(int index) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[256] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(index, this, 2054);
            if (result.isSupported)
                return (CharSequence) result.result;
        }
        // The dialog's titles are used only when the list exists and is non-empty; otherwise the
        // base adapter supplies the title. Callers must pass an index below the list size, or
        // get() throws IndexOutOfBoundsException.
        if (MobileLoginDialog.access$3400(this.outer) != null && MobileLoginDialog.access$3400(this.outer).size() > 0) {
            return (CharSequence) MobileLoginDialog.access$3400(this.outer).get(index);
        }
        return super.getTitle(index);
    }

    final MobileLoginDialog outer;
}
