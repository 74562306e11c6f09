/*
 * Wraps a linear layout manager so that an exception thrown during RecyclerView child layout is
 * caught and logged with its message instead of propagating; scrolling is inherited unchanged. The
 * layout override first checks a SwordSwitches bit and returns early when SwordProxy reports the
 * call as supported.
 */
package cn.zenrevik.kwmusiccar.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 捕获RecyclerView布局时抛出的异常
 */
public class KwLinearLayoutManager extends LinearLayoutManager {
    public KwLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public KwLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[643] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{recycler, state}, this, 5147).isSupported) {
            return;
        }
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // Only the message is logged, at debug level, and the layout pass ends without
            // rethrowing.
            Logger2.d("KwLinearLayoutManager", "onLayoutChildren:" + e.getMessage());
        }
    }
}
