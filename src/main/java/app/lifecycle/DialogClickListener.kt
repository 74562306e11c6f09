/*
 * Routes a dialog button click through two patchable layers before running the caller-supplied
 * superCall. The single default listener checks its switch bit first, then delegates to
 * DialogListenerDefaults, which checks another bit and finally invokes superCall. A supported
 * patch result at either layer ends the click without running superCall here.
 */
package app.lifecycle

import android.content.DialogInterface

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

interface DialogClickListener {

    // Every method first lets an installed Sword patch take over the call.
    object DialogListenerDefaults {
        /**
         * superCall is included in the proxy arguments. When no patch takes over, it runs exactly
         * once, after the bit test.
         */
        fun onDialogButtonClick(listener: DialogClickListener, dialog: DialogInterface, which: Int, superCall: () -> Unit) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[151].toInt() shr 4 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(listener, dialog, which, superCall), null, 1213)
                if (result.isSupported) return
            }
            superCall()
        }
    }

    fun onDialogButtonClick(dialog: DialogInterface, which: Int, superCall: () -> Unit)

    companion object {
        val holder = DialogListenerHolder.getInstance()
    }

    class DialogListenerHolder private constructor() {
        private val defaultListener = object : DialogClickListener {
            override fun onDialogButtonClick(dialog: DialogInterface, which: Int, superCall: () -> Unit) {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[151].toInt() shr 1 and 1) > 0) {
                    // which is boxed as an Int. The listener itself goes as the receiver, not in
                    // the array.
                    val result = SwordProxy.proxyMoreArgs(arrayOf(dialog, which, superCall), this, 1210)
                    if (result.isSupported) return
                }
                DialogListenerDefaults.onDialogButtonClick(this, dialog, which, superCall)
            }
        }

        fun getDefaultListener(): DialogClickListener = defaultListener

        companion object {
            private val INSTANCE = DialogListenerHolder()

            fun getInstance(): DialogListenerHolder = INSTANCE
        }
    }
}
