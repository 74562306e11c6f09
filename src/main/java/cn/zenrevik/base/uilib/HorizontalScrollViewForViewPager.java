/*
 * A horizontal scroll view that gives touch handling back to its parent when the content sits at
 * either edge, or when a gesture ends, so the parent can intercept the swipe. Each method first
 * checks one bit of SwordSwitches.switches1. When that bit is set and SwordProxy reports
 * isSupported, the proxy's result is used in place of the method's own logic. Saving wraps the
 * superclass state in SavedState, which writes one extra int after the base fields. Restoring
 * unwraps that SavedState and passes the inner state back to the superclass.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HorizontalScrollViewForViewPager  extends HorizontalScrollView {

    public HorizontalScrollViewForViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True only when nothing has been scrolled off the left side, meaning scrollX is exactly 0.
     */
    private boolean isAtLeftEdge() {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[58] >> 6) & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 471);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        return getScrollX() == 0;
    }

    /**
     * Needs at least one child, because it reads the last child's right edge. For example, with a
     * child right edge of 1500, a width of 600 and scrollX at 900, 900 + 600 equals 1500, so the
     * view is at the right edge.
     */
    private boolean isAtRightEdge() {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[58] >> 0) & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 465);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        return getChildAt(getChildCount() - 1).getRight() == getScrollX() + getWidth();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // When the proxy handles restoring, the superclass never sees the state.
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[59] >> 2) & 1) > 0 && SwordProxy.proxyOneArg(state, this, 475).isSupported) {
            return;
        }

        SavedState ss;
        // A state that is not a SavedState throws ClassCastException here. The catch then wraps
        // the view's current superclass state instead, so restoring still gets a usable
        // superState.
        try {
            ss = (SavedState) state;
            Log.e("ScrollViewDebug", "强转");
        } catch (Exception e) {
            Log.e("ScrollViewDebug", "强转异常");
            ss = new SavedState(super.onSaveInstanceState());
        }
        Log.e("ScrollViewDebug", "HorizontalScrollViewForViewPager ss:" + (ss instanceof SavedState));
        super.onRestoreInstanceState(ss.getSuperState());
    }





    @Override
    public Parcelable onSaveInstanceState() {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[60] >> 4) & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 485);
            if (swordProxyResult.isSupported) {
                return (Parcelable) swordProxyResult.result;
            }
        }
        // The base scroll view state goes inside the wrapper so that onRestoreInstanceState can
        // unwrap it with getSuperState.
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[54] >> 7) & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(event, this, 440);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        int action = event.getAction();

        // Passing false to requestDisallowInterceptTouchEvent lets the parent intercept later
        // events again. Nothing in this method ever passes true.
        switch (action) {
            //移动
            case MotionEvent.ACTION_MOVE:
                // In the middle of the content the move is left to this view. Once either edge is
                // reached, the parent may take over the drag.
                if (isAtLeftEdge() || isAtRightEdge()) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                break;
            //抬起
            case MotionEvent.ACTION_UP:
                // Both a release and a cancel end the gesture, so interception is allowed again
                // whatever the scroll position.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The superclass still does the actual scrolling and decides the return value, whatever
        // the branches above did.
        return super.onTouchEvent(event);
    }




    /**
     * Parcelable state that adds scrollPosition on top of the base view state. The read order in
     * the Parcel constructor must match the write order in writeToParcel: base fields first, then
     * the int.
     */
    static class SavedState extends View.BaseSavedState {
        /**
         * Parcel uses CREATOR to rebuild the state after a save.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[52] >> 2) & 1) > 0) {
                    SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(in, this, 419);
                    if (swordProxyResult.isSupported) {
                        return (SavedState) swordProxyResult.result;
                    }
                }
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        /**
         * Stays 0 when built from a superState, because only the Parcel constructor assigns it.
         */
        public int scrollPosition;

        public SavedState(Parcel source) {
            super(source);
            // Read after super(source) has consumed the base fields, to mirror writeToParcel.
            this.scrollPosition = source.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public String toString() {
            if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[55] >> 0) & 1) > 0) {
                SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 441);
                if (swordProxyResult.isSupported) {
                    return (String) swordProxyResult.result;
                }
            }
            return "HorizontalScrollView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " scrollPosition=" + this.scrollPosition + "}";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[54] >> 1) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{dest, Integer.valueOf(flags)}, this, 434).isSupported) {
                return;
            }

            super.writeToParcel(dest, flags);
            // Written last, so the Parcel constructor must read it last.
            dest.writeInt(this.scrollPosition);
        }
    }
}
