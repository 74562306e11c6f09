/*
 * A seek bar that keeps every touch gesture it receives and stops its parents from intercepting
 * while a finger is down. It saves no instance state of its own. Both overrides first check a bit
 * of SwordSwitches.switches1.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KwSeekBar extends AppCompatSeekBar {
    public KwSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[64] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(event, this, 519);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        int action = event.getAction();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                // Until ACTION_UP or ACTION_CANCEL, a scrolling parent cannot take over the drag.
                requestFocus();
                /**禁止父容器获取事件*/
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                /**恢复父容器对事件的拦截*/
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The result is ignored, and returning true keeps this view the target for the rest of the
        // gesture.
        super.dispatchTouchEvent(event);

        //返回true表示由SeekBar自己处理事件
        return true;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[65] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 527);
            if (result.isSupported) {
                return (Parcelable) result.result;
            }
        }
        // View requires the base method to run. Returning null stores nothing for this bar.
        super.onSaveInstanceState();
        return null;
    }
}
