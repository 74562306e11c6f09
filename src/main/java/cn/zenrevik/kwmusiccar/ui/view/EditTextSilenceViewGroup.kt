/*
 * Keeps EditTexts from being used while the view is silenced, and shows a safety tip when a touch
 * is released on one. The EditTexts affected are those under an anchor view, which is the current
 * fragment's view once the app UI is ready and otherwise this layout itself. Outside a gesture,
 * setSilenced disables or re-enables those EditTexts at once. During a gesture, dispatchTouchEvent
 * disables them on ACTION_DOWN and re-enables them on ACTION_UP or ACTION_CANCEL. While
 * touchActive is set, setSilenced only records the flag, so it never changes the view tree in the
 * middle of a gesture.
 */
package cn.zenrevik.kwmusiccar.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import cn.zenrevik.kwmusiccar.KwApp
import cn.zenrevik.kwmusiccar.util.NavigationUtil
import cn.zenrevik.kwmusiccar.util.ToastUtil

class EditTextSilenceViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var silenced = false
    /**
     * Anchor captured on ACTION_DOWN, so the release re-enables the same tree even if the current
     * fragment changed during the gesture.
     */
    private var lastTouchedView: View? = null

    private var touchActive = false
    private var childrenDisabled = false
    /**
     * Latches true once any EditText walked with a non-null event contains the touch point; it is
     * reset only on a silenced ACTION_DOWN.
     */
    private var editTextTouched = false
    private var tipText = "为了您的安全，请停车后操作"
    private var viewProvider: ViewProvider? = DefaultViewProvider()

    /**
     * Reused output buffer for getLocationOnScreen, so no array is allocated per hit test.
     */
    private val screenLocation = IntArray(2)

    /**
     * Recurses through ViewGroups and toggles only EditText leaves; other views keep their enabled
     * state. A null event never sets editTextTouched.
     */
    private fun setViewTreeEnabled(view: View, enabled: Boolean, event: MotionEvent?) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setViewTreeEnabled(view.getChildAt(i), enabled, event)
            }
        } else if (view is EditText) {
            view.isEnabled = enabled
            if (!editTextTouched) {
                editTextTouched = isTouchInView(view, event)
            }
        }
    }

    /**
     * Compares raw screen coordinates with inclusive edges. For example, a view at (100, 200) that
     * is 50 by 30 accepts x from 100 to 150 and y from 200 to 230.
     */
    private fun isTouchInView(view: View, event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        view.getLocationOnScreen(screenLocation)
        val left = screenLocation[0]
        val top = screenLocation[1]
        val right = left + view.width
        val bottom = top + view.height
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        return y in top..bottom && x in left..right
    }

    fun setViewProvider(provider: ViewProvider?) {
        this.viewProvider = provider
    }


    fun setSilenced(silenced: Boolean) {
        if (this.silenced == silenced) {
            return
        }
        this.silenced = silenced
        // A gesture is in progress, so the ACTION_UP or ACTION_CANCEL branch restores the children
        // instead.
        if (touchActive) {
            return
        }
        if (silenced) {
            childrenDisabled = true
            val viewChildAt = viewProvider?.getAnchorView() ?: this
            setViewTreeEnabled(viewChildAt, childrenDisabled.not(), null)
        } else if (childrenDisabled) {
            val viewChildAt = viewProvider?.getAnchorView() ?: this
            // childrenDisabled is true here, so the EditTexts are passed enabled = true.
            setViewTreeEnabled(viewChildAt, childrenDisabled, null)
        }
    }

    // While silenced, EditTexts stay disabled for the whole touch; releasing on one shows the tip.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchActive = true
                if (silenced) {
                    val viewChildAt = viewProvider?.getAnchorView()
                    lastTouchedView = viewChildAt
                    editTextTouched = false
                    childrenDisabled = true
                    setViewTreeEnabled(viewChildAt ?: this, childrenDisabled.not(), event)
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                touchActive = false
                if (childrenDisabled) {
                    val viewChildAt = lastTouchedView
                    setViewTreeEnabled(viewChildAt ?: this, childrenDisabled, event)
                    childrenDisabled = false
                }
                // The tip is shown only on ACTION_UP, so a cancelled gesture stays silent.
                if (silenced && editTextTouched && event?.actionMasked == MotionEvent.ACTION_UP) {
                    ToastUtil.show(tipText)
                }
                lastTouchedView = null
            }
        }
        // The event is always dispatched normally; the disabled EditTexts simply ignore it.
        return super.dispatchTouchEvent(event)
    }

    private class DefaultViewProvider : ViewProvider

    interface ViewProvider {

        /**
         * Returns null before the UI is ready, and callers then fall back to this layout.
         */
        fun getAnchorView(): View? {
            if (KwApp.isUiReady()) {
                return NavigationUtil.getCurrentFragment()?.view
            }
            return null
        }
    }

}
