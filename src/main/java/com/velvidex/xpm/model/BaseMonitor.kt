/*
 * Base for monitors that turn incoming data maps into delayed events. onData counts one
 * outstanding event, notifies reporter.onFailure and hands sender an event built with this
 * monitor's code and callback. When callback.request later fires, the count drops, and
 * reporter.onProgress runs once none remain. Ids gathered through idRecorder are then drained and
 * reported with the encoded event and stack.
 */
package com.velvidex.xpm.model

import app.listener.DataListener
import app.listener.ProgressListener
import app.listener.RequestHandler
import flags.MonitorEncoder
import flags.MonitorEvents
import flags.MonitorSender
import app.codec.IdRecorder
import app.trace.StackTraceSnapshot
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseMonitor(
    protected val reporter: ProgressListener,
    protected val sender: MonitorSender
) : DataListener, IdRecorder {
    /**
     * Filled through idRecorder, which reporter receives; read and cleared only by callback.
     */
    private val pendingIds = Collections.synchronizedList(mutableListOf<Long>())
    protected val counter = AtomicInteger(0)

    protected abstract val delayMillis: Long
    protected abstract val mode: Int
    protected abstract val code: Int

    protected val callback = object : RequestHandler {
        override fun request(eventCode: Int, className: String, data: Map<String, String>?, trace: StackTraceSnapshot?) {
            if (counter.decrementAndGet() == 0) reporter.onProgress(1, idRecorder)
            if (pendingIds.isEmpty()) return
            // Copy and clear under the list's own lock so ids added between the two steps are not
            // lost.
            val snapshot = synchronized(pendingIds) { ArrayList(pendingIds).also { pendingIds.clear() } }
            val traceStr = trace?.stackTrace?.let { if (it.isNotEmpty()) MonitorEncoder.encodeStack(it) else "" } ?: ""
            reporter.onResult(MonitorEncoder.encode(eventCode, className, data, snapshot, traceStr))
        }
    }

    protected val idRecorder: IdRecorder = object : IdRecorder {
        override fun record(id: Long) {
            pendingIds.add(id)
        }
    }

    /**
     * Ids recorded on the monitor itself are dropped; only idRecorder fills pendingIds.
     */
    override fun record(id: Long) {}

    override fun onData(data: Map<String, Any?>) {
        counter.incrementAndGet()
        reporter.onFailure(mode, idRecorder)
        // A missing key yields the string "null", not null.
        val className = data["PARAM_LOCATION"].toString()
        @Suppress("UNCHECKED_CAST")
        val extra = data["PARAM_EXTRA"] as? Map<String, String>
        sender.send(MonitorEvents.factory.create(code, className, extra, callback), delayMillis)
    }

    open fun sendEvent(className: String) {
        sender.sendRaw(code, className)
    }
}
