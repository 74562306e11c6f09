/*
 * A ViewPager whose three touch entry points run the standard ViewPager handling but catch any
 * Exception it throws and report the event as not handled. Each first applies the switch guard and
 * returns the proxy's Boolean when the proxy supports the call.
 */
package cn.zenrevik.kwmusiccar.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[669] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(ev, this, 5360);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        try {
            // A thrown exception is discarded without logging and the event is reported as
            // unconsumed.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[669] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(ev, this, 5356);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        try {
            // Returning false after an exception means the pager does not intercept, leaving the
            // gesture with the child.
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[668] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(ev, this, 5350);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        try {
            // Returning false for a down event means the rest of that gesture is not delivered to
            // this view.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }
}
