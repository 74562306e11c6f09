/*
 * Wraps a grid layout manager so that exceptions thrown during RecyclerView child layout and
 * during vertical or horizontal scrolling are caught and logged instead of propagating. The
 * constructors pass straight to GridLayoutManager. Each override first checks a SwordSwitches bit
 * and, when SwordProxy reports the call as supported, returns or uses the proxy's result in place
 * of the normal path.
 */
package cn.zenrevik.kwmusiccar.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 捕获RecyclerView布局和滚动时抛出的异常
 */
public class KwGridLayoutManager extends GridLayoutManager {

    /**
     * Log tag shared by the three catch blocks.
     */
    private final String tag = "KwGridLayoutManager";

    public KwGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public KwGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public KwGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[643] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{recycler, state}, this, 5150).isSupported) {
            return;
        }
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // Only the exception message is logged, at debug level, and the layout pass ends
            // without rethrowing.
            Logger2.d(tag, "onLayoutChildren:" + e.getMessage());
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[644] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{dy, recycler, state}, this, 5154);
            if (proxyResult.isSupported){
                return (int) proxyResult.result;
            }
        }
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            Logger2.d(tag, "scrollVerticallyBy:" + e.getMessage());
        }
        // Reached only after a caught exception; 0 tells RecyclerView that no distance was
        // scrolled for this call.
        return 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[644] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{dx, recycler, state}, this, 5159);
            if (proxyResult.isSupported){
                return (int) proxyResult.result;
            }
        }
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (Exception e) {
            Logger2.d(tag, "scrollHorizontallyBy:" + e.getMessage());
        }
        // As in the vertical case, 0 reports that nothing was scrolled after a caught exception.
        return 0;
    }
}
