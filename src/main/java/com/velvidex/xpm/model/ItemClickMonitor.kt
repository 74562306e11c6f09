/*
 * Click monitor with code 4 and a 1 000 ms delay. It names each event by an explicit event string
 * or else by the clicked view's resource entry name, and sends it with BaseMonitor's callback so
 * completion is counted the same way.
 */
package com.velvidex.xpm.model

import android.content.res.Resources
import android.util.Log
import android.view.View
import app.listener.ProgressListener
import flags.MonitorEvents
import flags.MonitorSender

/** 点击事件监控 */
class ItemClickMonitor(reporter: ProgressListener, sender: MonitorSender) : BaseMonitor(reporter, sender) {
    override val code: Int = 4
    override val delayMillis: Long = 1_000L
    override val mode: Int = 1

    private val listener = object : View.OnClickListener {
        override fun onClick(v: View?) = sendClick(v)
    }

    private fun sendClick(v: View?, event: String = "", eventParam: Map<String, String>? = null) {
        // Raised before sending; the matching decrement happens in callback.request.
        counter.incrementAndGet()
        reporter.onFailure(mode, idRecorder)
        if (event.isNotEmpty()) {
            sender.send(MonitorEvents.factory.create(code, event, eventParam, callback), delayMillis)
        } else if (v != null) {
            // Views without a named id, such as View.NO_ID, make getResourceEntryName throw, so
            // the view's class name is used instead.
            val entryName = try {
                v.resources.getResourceEntryName(v.id)
            } catch (e: Resources.NotFoundException) {
                Log.e(TAG, "$e")
                v.javaClass.simpleName
            }
            sender.send(MonitorEvents.factory.create(code, entryName, eventParam, callback), delayMillis)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onData(data: Map<String, Any?>) {
        // PARAM_LOCATION is stringified, so a missing key still gives the non-empty "null" and the
        // event-name path is taken.
        sendClick(
            null,
            data["PARAM_LOCATION"].toString(),
            data["PARAM_EXTRA"] as? Map<String, String>
        )
    }

    companion object {
        private const val TAG = "ItemClickMonitor"
    }
}
