/*
 * Widens a SeekBar's vertical touch area by handling touches on its parent. Touches that land
 * within the bar's horizontal span, and within a margin above or below it, are replayed to the bar
 * as synthetic events. The hit rectangle is captured lazily on the first touch and reused after
 * that. While such a gesture is running, the grandparent is asked not to intercept, so a scrolling
 * container cannot take the drag.
 */
package cn.zenrevik.kwmusiccar.util

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.SeekBar
import cn.zenrevik.base.log.Logger2

object SeekBarTouchHelper {

    // Forwards touches on the parent near the SeekBar to the SeekBar, widening its vertical touch area.
    @JvmStatic
    @SuppressLint("ClickableViewAccessibility")
    fun attachTouchArea(bar: SeekBar?) {
        if (bar == null) return
        val parent = bar.parent as? ViewGroup ?: return
        val hitRect = Rect()
        // Margin in pixels added above and below the bar's hit rectangle.
        val threshold = 200

        parent.setOnTouchListener { _, event -> dispatchSeekBarTouch(hitRect, bar, threshold, parent, event) }
    }

    private fun dispatchSeekBarTouch(
        hitRect: Rect,
        bar: SeekBar,
        offset: Int,
        parent: ViewGroup,
        event: MotionEvent
    ): Boolean {
        // Filled only while empty, so the bar's bounds are read once and not refreshed if it moves
        // later.
        if (hitRect.isEmpty) {
            bar.getHitRect(hitRect)
        }
        var handled: Boolean = false
        Logger2.debug("", "")
        // For example, with top = 300, bottom = 340 and offset = 200, any y from 100 to 540 is
        // accepted when x lies within the bar's left and right edges.
        if (event.y >= (hitRect.top - offset) && event.y <= (hitRect.bottom + offset) &&
            event.x in hitRect.left.toFloat()..hitRect.right.toFloat()
        ) {
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    parent.parent.requestDisallowInterceptTouchEvent(false)
                }

                MotionEvent.ACTION_DOWN -> {
                    parent.requestFocus()
                    parent.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            // x is shifted by the bar's left edge. y is replaced by a fixed value, hitRect.top
            // plus half its height, so the vertical distance from the bar is ignored.
            val invert = MotionEvent.obtain(
                event.downTime,
                event.eventTime,
                event.action,
                event.x - hitRect.left,
                hitRect.top + hitRect.height().toFloat() / 2f,
                event.metaState
            )
            handled = bar.onTouchEvent(invert)
            Logger2.debug("", "命中了，处理结果：${handled}")
            // The event comes from the MotionEvent pool and is returned to it after use.
            invert.recycle()
        }
        // Returns false outside the widened area, so the parent handles the touch itself.
        return handled
    }
}
