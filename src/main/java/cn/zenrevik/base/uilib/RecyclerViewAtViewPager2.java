/*
 * A RecyclerView for use inside a scrolling parent, which decides on each touch event whether the
 * parent may intercept. On down it records the position and blocks interception. On move it
 * compares the horizontal and vertical distance from that down point and blocks the parent only
 * while this list can still scroll the dominant way. Up or cancel releases the parent.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RecyclerViewAtViewPager2 extends RecyclerView {
    private int lastX;
    private int lastY;

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[74] >> 2 & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(ev, this, 595);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        // Cases 0, 1, 2 and 3 are down, up, move and cancel. getAction is not masked, so pointer
        // actions skip every case.
        switch (ev.getAction()) {
            case 0:
                this.lastX = (int) ev.getX();
                this.lastY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case 1:
            case 3:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case 2:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // lastX and lastY are set only on down, so distances are measured from there. A
                // move from (100,100) to (60,110) is horizontal (40 > 10), and
                // canScrollHorizontally(40) decides whether the parent stays blocked.
                if (Math.abs(x - this.lastX) > Math.abs(y - this.lastY)) {
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(this.lastX - x));
                    break;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(this.lastY - y));
                    break;
                }
        }
        return super.dispatchTouchEvent(ev);
    }
}
